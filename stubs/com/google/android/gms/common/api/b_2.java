// Stand-in for Play services' GoogleApi client: e(method, call) runs the call and gives its result as a completed task.
package com.google.android.gms.common.api;

import android.app.Activity;

import e2.n_2;

import n3.i_2;
import n3.l_2;

public class b_2<O> {
    public final Activity activity;
    public final O options;

    public b_2(Activity activity, O options) {
        this.activity = activity;
        this.options = options;
    }

    public <R> i_2<R> e(int method, n_2<R> call) {
        try {
            return l_2.e(call.call.call());
        } catch (Exception e) {
            return l_2.forException(e);
        }
    }
}
