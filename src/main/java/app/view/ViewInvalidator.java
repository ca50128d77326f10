package app.view;

/**
 * Something to redraw on each frame of a view's animation (see ViewAnimatorHelper.updateListener).
 */
public interface ViewInvalidator
{
}
