/*
 * Animates and colours row five's fourth tile for one judged letter. run needs row5Letters and
 * answerLetters to each hold more than index entries, or get throws IndexOutOfBoundsException.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row5Tile4FlipTask implements Runnable {

    @Override
    public void run() {
        animator.setTarget(letter.row5Tile4);
        animator.start();
        if (letter.answerLetters.contains(letter.row5Letters.get(index))) {
            if (letter.answerLetters.get(index).equals(letter.row5Letters.get(index))) {
                letter.row5Tile4.setBackground(letter.getResources().getDrawable(R.drawable.green_square, null));
            } else {
                letter.row5Tile4.setBackground(letter.getResources().getDrawable(R.drawable.yellow_square, null));
            }
        } else {
            letter.row5Tile4.setBackground(letter.getResources().getDrawable(R.drawable.grey_square, null));
        }
    }
    public final FiveLetter letter;
    public final ObjectAnimator animator;

    public final int index;

    public Row5Tile4FlipTask(FiveLetter letter, ObjectAnimator animator, int index) {
        this.letter = letter;
        this.animator = animator;
        this.index = index;
    }
}
