/*
 * Runnable that reveals the game's popup panel and its background, then plays the push-up entrance
 * animation on the panel only, loaded with the game activity as context.
 */
package app.tiles;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class LossPopupTask
  implements Runnable
{
  public final FiveLetter game;
  
  public LossPopupTask(FiveLetter game)
  {
    this.game = game;
  }
  
  public void run()
  {
    // Set before starting so the animation is seen.
    this.game.popupPanel.setVisibility(View.VISIBLE);
    this.game.popupBackground.setVisibility(View.VISIBLE);
    Animation animation = AnimationUtils.loadAnimation(this.game, R.anim.push_up_in);
    this.game.popupPanel.startAnimation(animation);
  }
}
