/*
 * Runnable that flips the second row's fourth tile and colours it by comparing the guessed letter
 * at index with the answer.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row2Tile4FlipTask implements Runnable {

    @Override
    public void run() {
        // The given animator is retargeted to this tile before start(), and the background is set
        // right after in the same run.
        animator.setTarget(letter.row2Tile4);
        animator.start();

        // E.g. with answer P,L,A,N,T, a guessed N turns green at index 3 and yellow at index 4; a
        // letter outside the answer turns grey.
        if (letter.answerLetters.contains(letter.row2Letters.get(index))) {
            if (letter.answerLetters.get(index).equals(letter.row2Letters.get(index))) {
                letter.row2Tile4.setBackground(letter.getResources().getDrawable(R.drawable.green_square, null));
            } else {
                letter.row2Tile4.setBackground(letter.getResources().getDrawable(R.drawable.yellow_square, null));
            }
        } else {
            letter.row2Tile4.setBackground(letter.getResources().getDrawable(R.drawable.grey_square, null));
        }

    }
    public final FiveLetter letter;
    public final ObjectAnimator animator;

    public final int index;

    public Row2Tile4FlipTask(FiveLetter letter, ObjectAnimator animator, int index) {
        this.letter = letter;
        this.animator = animator;
        this.index = index;
    }
}
