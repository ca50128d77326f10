package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

/**
 * Flip-and-colour task for tile 0 of the fifth row. It targets z0, which the delete code also
 * clears for a one-letter fifth row.
 */
public class Row5Tile0FlipTask implements Runnable {
    public final FiveLetter game;
    public final ObjectAnimator animator;
    public final int index;

    public Row5Tile0FlipTask(FiveLetter game, ObjectAnimator animator, int index) {
        this.game = game;
        this.animator = animator;
        this.index = index;
    }

    @Override
    public void run() {
        // The flip starts before the background is changed, so the new colour is set while the
        // tile is turning.
        animator.setTarget(game.z0);
        animator.start();
        // P0 must still hold at least index + 1 letters when this task runs 0-2 s after submit;
        // otherwise get() throws.
        if (game.K0.contains(game.P0.get(index))) {
            if (game.K0.get(index).equals(game.P0.get(index))) {
                game.z0.setBackground(game.getResources().getDrawable(R.drawable.green_square, null));
            } else {
                game.z0.setBackground(game.getResources().getDrawable(R.drawable.yellow_square, null));

            }

        } else {
            game.z0.setBackground(game.getResources().getDrawable(R.drawable.grey_square, null));

        }
    }
}
