/*
 * Runnable that flips the second row's first tile and colours it from the guessed letter at index.
 * The tile turns green on a match at the same index in the answer, yellow when the answer holds
 * the letter elsewhere, and grey when it is absent.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row2Tile1FlipTask implements Runnable {

    @Override
    public void run() {
        // The given animator is aimed at this tile before start(). index must be valid for both
        // letter lists, or get() throws.
        animator.setTarget(letter.row2Tile1);
        animator.start();

        if (letter.answerLetters.contains(letter.row2Letters.get(index))) {
            if (letter.answerLetters.get(index).equals(letter.row2Letters.get(index))) {
                letter.row2Tile1.setBackground(letter.getResources().getDrawable(R.drawable.green_square, null));
            } else {
                letter.row2Tile1.setBackground(letter.getResources().getDrawable(R.drawable.yellow_square, null));
            }
        } else {
            letter.row2Tile1.setBackground(letter.getResources().getDrawable(R.drawable.grey_square, null));
        }

    }
    public final FiveLetter letter;
    public final ObjectAnimator animator;

    public final int index;

    public Row2Tile1FlipTask(FiveLetter letter, ObjectAnimator animator, int index) {
        this.letter = letter;
        this.animator = animator;
        this.index = index;
    }
}
