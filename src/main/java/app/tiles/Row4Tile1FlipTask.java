/*
 * Flips the first tile of row four and paints it green, yellow or grey. The letter judged is the
 * row4Letters entry at index, so both lists need more than index entries or get throws.
 */
package app.tiles;

import android.animation.ObjectAnimator;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row4Tile1FlipTask
  implements Runnable
{
  public final ObjectAnimator animator;
  public final FiveLetter game;
  public final int index;
  
  public Row4Tile1FlipTask(FiveLetter game, ObjectAnimator animator, int index)
  {
    this.game = game;
    this.animator = animator;
    this.index = index;
  }
  
  public void run()
  {
    this.animator.setTarget(this.game.row4Tile1);
    this.animator.start();
    // Each tile is judged alone and repeated letters are not counted: with answer SPEED and guess
    // EERIE, index 0 is yellow because SPEED contains E.
    if (this.game.answerLetters.contains(this.game.row4Letters.get(this.index)))
    {
      if (this.game.answerLetters.get(this.index).equals(this.game.row4Letters.get(this.index))) {
        this.game.row4Tile1.setBackground(this.game.getResources().getDrawable(R.drawable.green_square, null));
      } else {
        this.game.row4Tile1.setBackground(this.game.getResources().getDrawable(R.drawable.yellow_square, null));
      }
    }
    else
    {
      this.game.row4Tile1.setBackground(this.game.getResources().getDrawable(R.drawable.grey_square, null));
    }
  }
}
