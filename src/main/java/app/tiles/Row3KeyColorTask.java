/*
 * Runnable that rates the third row's guessed letter at index against the answer and marks its key
 * correct, present or absent. E.g. with answer P,L,A,N,T, a guessed A is correct at index 2 and
 * present at index 4.
 */
package app.tiles;

import com.rentavik.wordle.FiveLetter;

public class Row3KeyColorTask
  implements Runnable
{
  public final FiveLetter game;
  public final int index;
  
  public Row3KeyColorTask(FiveLetter game, int index)
  {
    this.game = game;
    this.index = index;
  }
  
  public void run()
  {
    if (this.game.answerLetters.contains(this.game.row3Letters.get(this.index)))
    {
      if (this.game.answerLetters.get(this.index).equals(this.game.row3Letters.get(this.index))) {
        this.game.markKeyCorrect(this.game.row3Letters.get(this.index));
      } else {
        this.game.markKeyPresent(this.game.row3Letters.get(this.index));
      }
    }
    else
    {
      this.game.markKeyAbsent(this.game.row3Letters.get(this.index));
    }
  }
}
