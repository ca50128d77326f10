package app.view;

import android.view.View;

/**
 * Hears the animation of a view; each callback is handed the animated view.
 */
public interface ViewAnimationListener
{
  void onAnimationStart(View view);

  void onAnimationEnd(View view);

  /**
   * A cancel is followed by onAnimationEnd as well, as HelpersTest expects.
   */
  void onAnimationCancel(View view);
}
