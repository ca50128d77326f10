/*
 * Runnable that flips the third row's second tile and colours it by comparing the guessed letter
 * at index with the answer.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row3Tile2FlipTask
  implements Runnable
{
  public final ObjectAnimator animator;
  public final FiveLetter game;
  public final int index;
  
  public Row3Tile2FlipTask(FiveLetter game, ObjectAnimator animator, int index)
  {
    this.game = game;
    this.animator = animator;
    this.index = index;
  }
  
  public void run()
  {
    // The given animator is retargeted to this tile, and the colour is applied right after start()
    // in the same run.
    this.animator.setTarget(this.game.row3Tile2);
    this.animator.start();
    // E.g. with answer P,L,A,N,T, a guessed L turns green at index 1 and yellow at index 3; a
    // letter outside the answer turns grey.
    if (this.game.answerLetters.contains(this.game.row3Letters.get(this.index)))
    {
      if (this.game.answerLetters.get(this.index).equals(this.game.row3Letters.get(this.index))) {
        this.game.row3Tile2.setBackground(this.game.getResources().getDrawable(R.drawable.green_square, null));
      } else {
        this.game.row3Tile2.setBackground(this.game.getResources().getDrawable(R.drawable.yellow_square, null));
      }
    }
    else
    {
      this.game.row3Tile2.setBackground(this.game.getResources().getDrawable(R.drawable.grey_square, null));
    }
  }
}
