/*
 * Flips row five's last tile and colours it by the answer. The class fixes the tile, and index
 * only chooses which guessed letter and which answer letter are compared; the background is
 * swapped right after start returns.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row5Tile5FlipTask implements Runnable {

    @Override
    public void run() {
        animator.setTarget(letter.row5Tile5);
        animator.start();

        // With answer LEMON and guess MELON, index 4 gives N against N, so green; index 0 gives M,
        // which LEMON holds at index 2, so yellow.
        if (letter.answerLetters.contains(letter.row5Letters.get(index))) {
            if (letter.answerLetters.get(index).equals(letter.row5Letters.get(index))) {
                letter.row5Tile5.setBackground(letter.getResources().getDrawable(R.drawable.green_square, null));
            } else {
                letter.row5Tile5.setBackground(letter.getResources().getDrawable(R.drawable.yellow_square, null));
            }
        } else {
            letter.row5Tile5.setBackground(letter.getResources().getDrawable(R.drawable.grey_square, null));
        }

    }
    public final FiveLetter letter;
    public final ObjectAnimator animator;
    public final int index;

    public Row5Tile5FlipTask(FiveLetter letter, ObjectAnimator animator, int index) {
        this.letter = letter;
        this.animator = animator;
        this.index = index;
    }
}
