/*
 * Runnable that flips the first row's first tile and colours it from the guessed letter at index.
 * The tile turns green when that letter equals the answer's letter at the same index, yellow when
 * the answer holds it elsewhere, and grey when it is absent.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row1Tile1FlipTask implements Runnable {

    @Override
    public void run() {

        // The given animator is pointed at this tile before start(). index must be valid for both
        // letter lists, or get() throws.
        animator.setTarget(letter.row1Tile1);
        animator.start();

        if (letter.answerLetters.contains(letter.row1Letters.get(index))) {
            if (letter.answerLetters.get(index).equals(letter.row1Letters.get(index))) {
                letter.row1Tile1.setBackground(letter.getResources().getDrawable(R.drawable.green_square, null));
            } else {
                letter.row1Tile1.setBackground(letter.getResources().getDrawable(R.drawable.yellow_square, null));
            }
        } else {
            letter.row1Tile1.setBackground(letter.getResources().getDrawable(R.drawable.grey_square, null));
        }

    }
    public final FiveLetter letter;
    public final ObjectAnimator animator;

    public final int index;

    public Row1Tile1FlipTask(FiveLetter letter, ObjectAnimator animator, int index) {
        this.letter = letter;
        this.animator = animator;
        this.index = index;
    }
}
