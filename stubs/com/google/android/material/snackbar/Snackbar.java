// Stand-in for Material's Snackbar: make(view, resId, duration) and k() (show). Shown as a text at
// the bottom of the window's content view; the last shown one stays readable in lastShown.
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Snackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    public static Snackbar lastShown;

    public final CharSequence text;
    public final int duration;
    public final TextView view;
    final ViewGroup parent;

    Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.text = text;
        this.duration = duration;
        view = new TextView(parent.getContext());
        view.setText(text);
    }

    public static Snackbar make(View view, int resId, int duration) {
        return new Snackbar(findParent(view), view.getResources().getText(resId), duration);
    }

    /** The window's content frame, else the topmost ViewGroup above the view. */
    static ViewGroup findParent(View view) {
        ViewGroup top = view instanceof ViewGroup ? (ViewGroup) view : null;
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof ViewGroup) {
                top = (ViewGroup) v;
                if (v.getId() == android.R.id.content) break;
            }
        }
        return top;
    }

    public void k() {
        // Several shown at once stack here; Material's manager shows one at a time and dismisses
        // the one before.
        parent.addView(view, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        lastShown = this;
        if (duration != LENGTH_INDEFINITE) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(view);
                }
            }, duration == LENGTH_LONG ? 2750 : 1500);
        }
    }
}
