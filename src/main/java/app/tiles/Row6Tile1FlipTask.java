/*
 * Flips row six's first tile and colours it from row6Letters and answerLetters at index. Row six
 * is the last of the game's six rows, so this task judges a letter of the final guess.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row6Tile1FlipTask implements Runnable {

    @Override
    public void run() {
        animator.setTarget(letter.row6Tile1);
        animator.start();

        // With answer WATER, guess TOWER and index 0, T is in WATER at index 2 while the answer's
        // index 0 is W, so yellow; E and R at indexes 3 and 4 would be green.
        if (letter.answerLetters.contains(letter.row6Letters.get(index))) {
            if (letter.answerLetters.get(index).equals(letter.row6Letters.get(index))) {
                letter.row6Tile1.setBackground(letter.getResources().getDrawable(R.drawable.green_square, null));
            } else {
                letter.row6Tile1.setBackground(letter.getResources().getDrawable(R.drawable.yellow_square, null));
            }
        } else {
            letter.row6Tile1.setBackground(letter.getResources().getDrawable(R.drawable.grey_square, null));
        }

    }
    public final FiveLetter letter;
    public final ObjectAnimator animator;

    public final int index;

    public Row6Tile1FlipTask(FiveLetter letter, ObjectAnimator animator, int index) {
        this.letter = letter;
        this.animator = animator;
        this.index = index;
    }
}
