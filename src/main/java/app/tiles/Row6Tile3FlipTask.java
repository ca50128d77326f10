/*
 * Flips and colours row six's third tile when run. The colour depends only on the guessed letter
 * at index and on answerLetters, never on the row's other tiles.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row6Tile3FlipTask implements Runnable {

    @Override
    public void run() {
        animator.setTarget(letter.row6Tile3);
        animator.start();

        if (letter.answerLetters.contains(letter.row6Letters.get(index))) {
            if (letter.answerLetters.get(index).equals(letter.row6Letters.get(index))) {
                letter.row6Tile3.setBackground(letter.getResources().getDrawable(R.drawable.green_square, null));
            } else {
                letter.row6Tile3.setBackground(letter.getResources().getDrawable(R.drawable.yellow_square, null));
            }
        } else {
            letter.row6Tile3.setBackground(letter.getResources().getDrawable(R.drawable.grey_square, null));
        }

    }
    public final FiveLetter letter;
    public final ObjectAnimator animator;

    public final int index;

    public Row6Tile3FlipTask(FiveLetter letter, ObjectAnimator animator, int index) {
        this.letter = letter;
        this.animator = animator;
        this.index = index;
    }
}
