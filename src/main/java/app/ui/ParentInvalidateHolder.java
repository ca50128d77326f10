package app.ui;

import android.view.View;

import app.view.ViewInvalidator;

/**
 * A ViewInvalidator whose owner's container view has its parent redrawn on each animation frame.
 */
public final class ParentInvalidateHolder implements ViewInvalidator
{
  public final Container container;

  /**
   * Pass the animated view's container. In HelpersTest it is the container's parent that is found
   * redrawn.
   */
  public ParentInvalidateHolder(View containerView)
  {
    this.container = new Container(containerView);
  }

  /**
   * Holds only the container view, which is set once and never changed.
   */
  public static final class Container
  {
    public final View containerView;

    public Container(View containerView)
    {
      this.containerView = containerView;
    }
  }
}
