package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

/**
 * Flip-and-colour task for the second tile of the fifth row, which the delete code clears when the
 * fifth row holds two letters.
 */
public class Row5Tile2FlipTask implements Runnable {
    public final FiveLetter game;
    public final ObjectAnimator animator;
    /**
     * Picks the compared letter only; the tile is always row5Tile2. With answer S,T,O,R,E and
     * guess T,T,T,T,T, index 1 gives green.
     */
    public final int index;

    public Row5Tile2FlipTask(FiveLetter game, ObjectAnimator animator, int index) {
        this.game = game;
        this.animator = animator;
        this.index = index;
    }

    /**
     * start comes before either get, so an out-of-range index throws once the flip has begun, and
     * the old background stays.
     */
    @Override
    public void run() {
        animator.setTarget(game.row5Tile2);
        animator.start();
        // Uses the same colour rule as TileClickListener: green for an exact match, yellow when
        // the letter is elsewhere in answerLetters, grey when answerLetters does not contain it.
        if (game.answerLetters.contains(game.row5Letters.get(index))) {
            if (game.answerLetters.get(index).equals(game.row5Letters.get(index))) {
                game.row5Tile2.setBackground(game.getResources().getDrawable(R.drawable.green_square, null));
            } else {
                game.row5Tile2.setBackground(game.getResources().getDrawable(R.drawable.yellow_square, null));

            }

        } else {
            game.row5Tile2.setBackground(game.getResources().getDrawable(R.drawable.grey_square, null));

        }
    }
}
