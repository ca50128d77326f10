/*
 * Flips row three's fifth tile and colours it from the game's shared lists, setting the guessed
 * letter at index against the answer letter at the same index.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row3Tile5FlipTask
  implements Runnable
{
  public final ObjectAnimator animator;
  public final FiveLetter game;
  public final int index;
  
  public Row3Tile5FlipTask(FiveLetter game, ObjectAnimator animator, int index)
  {
    this.game = game;
    this.animator = animator;
    this.index = index;
  }
  
  public void run()
  {
    // setTarget must come before start so that the animator drives this tile; the background is
    // set right after start returns, not when the animation ends.
    this.animator.setTarget(this.game.row3Tile5);
    this.animator.start();
    if (this.game.answerLetters.contains(this.game.row3Letters.get(this.index)))
    {
      if (this.game.answerLetters.get(this.index).equals(this.game.row3Letters.get(this.index))) {
        this.game.row3Tile5.setBackground(this.game.getResources().getDrawable(R.drawable.green_square, null));
      } else {
        this.game.row3Tile5.setBackground(this.game.getResources().getDrawable(R.drawable.yellow_square, null));
      }
    }
    else
    {
      this.game.row3Tile5.setBackground(this.game.getResources().getDrawable(R.drawable.grey_square, null));
    }
  }
}
