/*
 * Drives a view's property animator through a weak reference, so chained setup calls do not keep
 * the view alive. Each method looks the view up again and does nothing when it has been collected,
 * returning the helper for chaining. view.animate() returns the same animator for a view, so
 * alpha, translationY, duration and listeners set one after another configure one animation, which
 * starts on its own at the next frame.
 */
package app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import app.ui.ParentInvalidateHolder;

import java.lang.ref.WeakReference;

final
public
class ViewAnimatorHelper
{

  /**
   * Every method checks this for null before touching the view.
   */
  public WeakReference<View> viewRef;

  public
  ViewAnimatorHelper(View view)
  {
    viewRef = new WeakReference<>(view);
  }

  public
  ViewAnimatorHelper alpha(final float alpha)
  {
    View view = viewRef.get();
    if (view != null)
    {
      // Only sets the target alpha, from 0 transparent to 1 opaque; the animation runs from the
      // current value.
      view.animate().alpha(alpha);
    }
    return this;
  }

  public
  void cancel()
  {
    View view = viewRef.get();
    if (view != null)
    {
      view.animate().cancel();
    }
  }

  public
  ViewAnimatorHelper duration(long millis)
  {
    View view = viewRef.get();
    if (view != null)
    {
      view.animate().setDuration(millis);
    }
    return this;
  }

  public
  ViewAnimatorHelper listener(final ViewAnimationListener listener)
  {
    View view = viewRef.get();
    if (view != null)
    {
      applyListener(view, listener);
    }

    return this;
  }

  /**
   * Start, end and cancel events reach the listener with the view instead of the Animator; a null
   * listener clears one set earlier on the shared animator.
   */
  public final
  void applyListener(final View view, final ViewAnimationListener listener)
  {
    if (listener != null)
    {
      view.animate().setListener(new AnimatorListenerAdapter()
      {
        @Override
        public
        void onAnimationCancel(Animator animation)
        {
          listener.onAnimationCancel(view);
        }

        @Override
        public
        void onAnimationEnd(Animator animation)
        {
          listener.onAnimationEnd(view);
        }

        @Override
        public
        void onAnimationStart(Animator animation)
        {
          listener.onAnimationStart(view);
        }

      });
    }
    else
    { view.animate().setListener(null); }
  }

  /**
   * A non-null invalidator must be a ParentInvalidateHolder whose container view has a parent, or
   * the cast or invalidate call throws on the first animation frame.
   */
  public
  ViewAnimatorHelper updateListener(final ViewInvalidator invalidator)
  {
    View view = viewRef.get();
    if (view != null)
    { // passing null removes the update listener
      ValueAnimator.AnimatorUpdateListener updateListener;
      if (invalidator != null)
      {
        updateListener = new ValueAnimator.AnimatorUpdateListener()
        {
          @Override
          public
          void onAnimationUpdate(ValueAnimator anim)
          {
            // redraw the parent of the holder's container on every frame
            ((View) ((ParentInvalidateHolder) invalidator).container.containerView.getParent()).invalidate();
          }

        };
      }
      else
      { updateListener = null; }

      view.animate().setUpdateListener(updateListener);
    }

    return this;
  }

  public
  ViewAnimatorHelper translationY(final float translateY)

  {
    View view = viewRef.get();
    if (view != null)
    {
      view.animate().translationY(translateY);
    }

    return this;
  }

}
