/*
 * Flips row five's third tile and sets its background by comparing the row5Letters entry at index
 * with answerLetters. Both lists are read from the FiveLetter screen held in letter.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row5Tile3FlipTask implements Runnable {

    @Override
    public void run() {
        animator.setTarget(letter.row5Tile3);
        animator.start();
        // With answer GRAPE, guess PAPER and index 2, the guess gives P, GRAPE contains P and the
        // answer's index 2 is A, so yellow; any letter absent from answerLetters gives grey.
        if (letter.answerLetters.contains(letter.row5Letters.get(index))) {
            if (letter.answerLetters.get(index).equals(letter.row5Letters.get(index))) {
                letter.row5Tile3.setBackground(letter.getResources().getDrawable(R.drawable.green_square, null));
            } else {
                letter.row5Tile3.setBackground(letter.getResources().getDrawable(R.drawable.yellow_square, null));
            }
        } else {
            letter.row5Tile3.setBackground(letter.getResources().getDrawable(R.drawable.grey_square, null));
        }
    }
    public final FiveLetter letter;
    public final ObjectAnimator animator;

    public final int index;

    public Row5Tile3FlipTask(FiveLetter letter, ObjectAnimator animator, int index) {
        this.letter = letter;
        this.animator = animator;
        this.index = index;
    }
}
