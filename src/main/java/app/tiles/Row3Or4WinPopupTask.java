/*
 * Runnable that reveals the game's popup panel and its background, then animates the panel in with
 * the push-up motion loaded from the game activity. The background appears without animation.
 */
package app.tiles;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row3Or4WinPopupTask
  implements Runnable
{
  public final FiveLetter game;
  
  public Row3Or4WinPopupTask(FiveLetter game)
  {
    this.game = game;
  }
  
  public void run()
  {
    // Both views must be visible before the animation starts.
    this.game.popupPanel.setVisibility(View.VISIBLE);
    this.game.popupBackground.setVisibility(View.VISIBLE);
    Animation animation = AnimationUtils.loadAnimation(this.game, R.anim.push_up_in);
    this.game.popupPanel.startAnimation(animation);
  }
}
