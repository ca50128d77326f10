/*
 * Starts the flip of row six's fourth tile. Right after start returns, it changes that tile's
 * background by comparing row6Letters with answerLetters at index.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row6Tile4FlipTask implements Runnable {

    @Override
    public void run() {
        animator.setTarget(letter.row6Tile4);
        animator.start();

        // Both get calls throw IndexOutOfBoundsException when index is past the end of a list;
        // with answer FLAME, guess BLAME and index 3, M meets M, so green.
        if (letter.answerLetters.contains(letter.row6Letters.get(index))) {
            if (letter.answerLetters.get(index).equals(letter.row6Letters.get(index))) {
                letter.row6Tile4.setBackground(letter.getResources().getDrawable(R.drawable.green_square, null));
            } else {
                letter.row6Tile4.setBackground(letter.getResources().getDrawable(R.drawable.yellow_square, null));
            }
        } else {
            letter.row6Tile4.setBackground(letter.getResources().getDrawable(R.drawable.grey_square, null));
        }

    }
    public final FiveLetter letter;
    public final ObjectAnimator animator;

    public final int index;

    public Row6Tile4FlipTask(FiveLetter letter, ObjectAnimator animator, int index) {
        this.letter = letter;
        this.animator = animator;
        this.index = index;
    }
}
