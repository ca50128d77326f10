/*
 * Runnable that shows the game's popup panel and background, then starts the push-up animation on
 * the panel. The animation is loaded afresh on each run, with the game activity as context.
 */
package app.tiles;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rentavik.wordle.FiveLetter;

import sex.games.words.search.R;

public class Row1WinPopupTask
  implements Runnable
{
  public final FiveLetter game;
  
  public Row1WinPopupTask(FiveLetter game)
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
