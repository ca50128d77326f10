/*
 * Flips row six's second tile and sets its background in the same run, choosing one of three
 * square drawables. The animator and game are final and supplied by whoever builds the task.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row6Tile2FlipTask implements Runnable {

    @Override
    public void run() {
        animator.setTarget(letter.row6Tile2);
        animator.start();

        // With answer MONEY and guess LOOPS, index 1 compares O with O, so green; index 2 compares
        // O with N, and MONEY contains O, so yellow even though MONEY's single O is already
        // matched.
        if (letter.answerLetters.contains(letter.row6Letters.get(index))) {
            if (letter.answerLetters.get(index).equals(letter.row6Letters.get(index))) {
                letter.row6Tile2.setBackground(letter.getResources().getDrawable(R.drawable.green_square, null));
            } else {
                letter.row6Tile2.setBackground(letter.getResources().getDrawable(R.drawable.yellow_square, null));
            }
        } else {
            letter.row6Tile2.setBackground(letter.getResources().getDrawable(R.drawable.grey_square, null));
        }

    }
    public final FiveLetter letter;
    public final ObjectAnimator animator;

    public final int index;

    public Row6Tile2FlipTask(FiveLetter letter, ObjectAnimator animator, int index) {
        this.letter = letter;
        this.animator = animator;
        this.index = index;
    }
}
