package app.tiles;

import com.rentavik.wordle.FiveLetter;

/**
 * Hides only the popup panel; the backdrop keeps its visibility.
 */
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
    // Eight is View.GONE, so the panel takes no layout space.
    this.game.popupPanel.setVisibility(8);
  }
}
