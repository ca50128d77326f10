package app.view;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Objects;

/**
 * Runs an action once, just before the view's next draw, then unregisters itself.
 */
final
public
class DrawOnceListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener
{
  public final View view;
  public ViewTreeObserver observer;
  public final Runnable action;

  public DrawOnceListener(View view, Runnable action)
  {
    this.view = view;
    this.observer = view.getViewTreeObserver();
    this.action = action;
  }

  /**
   * @param view view to listen to
   * @param action action run on the <b>first</b> draw of the view
   */
  public static
  DrawOnceListener attach(View view, Runnable action)
  {
    // The view is read before construction, so a null view fails here with a clear message.
    Objects.requireNonNull(view, "view == null");
    DrawOnceListener listener = new DrawOnceListener(view, action);
    view.getViewTreeObserver().addOnPreDrawListener(listener);
    view.addOnAttachStateChangeListener(listener);
    return listener;
  }

  public
  void detach()
  {
    // A cached observer goes dead once the view moves to another window, and removing from a dead
    // observer throws, so the view's current observer is used instead.
    final ViewTreeObserver vto = observer.isAlive()
        ? observer
        : view.getViewTreeObserver();
    vto.removeOnPreDrawListener(this);
    view.removeOnAttachStateChangeListener(this);
  }

  @Override // ViewTreeObserver.OnPreDrawListener
  public
  boolean onPreDraw()
  {
    // Unregister before running the action, so a redraw triggered by the action cannot run it a
    // second time.
    detach();
    action.run();
    // Returning true lets the current frame draw as normal.
    return true;
  }

  @Override // OnAttachStateChangeListener
  public
  void onViewAttachedToWindow(View v)
  {
    // Keeps the cached observer current, so detach() removes the listener from the window the view
    // is now in.
    observer = v.getViewTreeObserver(); // in case of window change
  }

  @Override // OnAttachStateChangeListener
  public
  void onViewDetachedFromWindow(View v)
  {
    // Leaving the window before the first draw cancels the action; it never runs for this
    // listener.
    detach();
  }
}
