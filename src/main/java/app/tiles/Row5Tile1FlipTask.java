package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

/**
 * Flip-and-colour task for the first tile of the fifth row, which the delete code also clears for
 * a one-letter fifth row.
 */
public class Row5Tile1FlipTask implements Runnable {
    public final FiveLetter game;
    public final ObjectAnimator animator;
    public final int index;

    public Row5Tile1FlipTask(FiveLetter game, ObjectAnimator animator, int index) {
        this.game = game;
        this.animator = animator;
        this.index = index;
    }

    @Override
    public void run() {
        // The flip starts before the background is changed, so the new colour is set while the
        // tile is turning.
        animator.setTarget(game.row5Tile1);
        animator.start();
        // row5Letters must still hold at least index + 1 letters when this task runs 0-2 s after submit;
        // otherwise get() throws.
        if (game.answerLetters.contains(game.row5Letters.get(index))) {
            if (game.answerLetters.get(index).equals(game.row5Letters.get(index))) {
                game.row5Tile1.setBackground(game.getResources().getDrawable(R.drawable.green_square, null));
            } else {
                game.row5Tile1.setBackground(game.getResources().getDrawable(R.drawable.yellow_square, null));

            }

        } else {
            game.row5Tile1.setBackground(game.getResources().getDrawable(R.drawable.grey_square, null));

        }
    }
}
