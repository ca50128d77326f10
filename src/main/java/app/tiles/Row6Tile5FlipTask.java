/*
 * Flips row six's fifth tile and colours it green for an exact letter at index, yellow for a
 * letter found elsewhere in answerLetters, and grey otherwise.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row6Tile5FlipTask
  implements Runnable
{
  public final ObjectAnimator animator;
  public final FiveLetter game;
  public final int index;
  
  public Row6Tile5FlipTask(FiveLetter game, ObjectAnimator animator, int index)
  {
    this.game = game;
    this.animator = animator;
    this.index = index;
  }
  
  public void run()
  {
    this.animator.setTarget(this.game.row6Tile5);
    this.animator.start();
    // contains and equals compare strings exactly, so case must agree; with answer HEART, guess
    // EARTH and index 4, H meets T, and HEART contains H, so yellow.
    if (this.game.answerLetters.contains(this.game.row6Letters.get(this.index)))
    {
      if (this.game.answerLetters.get(this.index).equals(this.game.row6Letters.get(this.index))) {
        this.game.row6Tile5.setBackground(this.game.getResources().getDrawable(R.drawable.green_square, null));
      } else {
        this.game.row6Tile5.setBackground(this.game.getResources().getDrawable(R.drawable.yellow_square, null));
      }
    }
    else
    {
      this.game.row6Tile5.setBackground(this.game.getResources().getDrawable(R.drawable.grey_square, null));
    }
  }
}
