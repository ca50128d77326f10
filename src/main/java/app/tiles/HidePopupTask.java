/*
 * Runnable that sets the game's popup panel to GONE so it takes no layout space; the popup
 * background keeps whatever visibility it had.
 */
package app.tiles;

import android.view.View;

import com.rentavik.wordle.FiveLetter;

public class HidePopupTask
  implements Runnable
{
  public final FiveLetter game;
  
  public HidePopupTask(FiveLetter game)
  {
    this.game = game;
  }
  
  public void run()
  {
    this.game.popupPanel.setVisibility(View.GONE);
  }
}
