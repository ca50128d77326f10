package app.tiles;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

/**
 * Shows the popup and backdrop, then plays the push-up entry animation.
 */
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
    // Zero is View.VISIBLE; set before starting so the animation is seen.
    this.game.popupPanel.setVisibility(0);
    this.game.popupBackground.setVisibility(0);
    Animation animation = AnimationUtils.loadAnimation(this.game, R.anim.push_up_in);
    this.game.popupPanel.startAnimation(animation);
  }
}
