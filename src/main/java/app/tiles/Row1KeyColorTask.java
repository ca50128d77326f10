/*
 * Runnable that rates the first row's guessed letter at index and marks its key: correct when the
 * answer has that letter at the same index, present when the answer holds it elsewhere, absent
 * otherwise.
 */
package app.tiles;

import com.rentavik.wordle.FiveLetter;

public class Row1KeyColorTask
  implements Runnable
{
  public final FiveLetter game;
  public final int index;
  
  public Row1KeyColorTask(FiveLetter game, int index)
  {
    this.game = game;
    this.index = index;
  }
  
  public void run()
  {
    if (this.game.answerLetters.contains(this.game.row1Letters.get(this.index)))
    {
      if (this.game.answerLetters.get(this.index).equals(this.game.row1Letters.get(this.index))) {
        this.game.markKeyCorrect(this.game.row1Letters.get(this.index));
      } else {
        this.game.markKeyPresent(this.game.row1Letters.get(this.index));
      }
    }
    else
    {
      this.game.markKeyAbsent(this.game.row1Letters.get(this.index));
    }
  }
}
