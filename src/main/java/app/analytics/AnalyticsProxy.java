/*
 * Wraps another g5_2 and forwards each method it overrides straight to it, passing arguments
 * through and returning the delegate's result unchanged. Nothing is cached, filtered or altered,
 * so results, exceptions and thread behaviour are whatever the wrapped instance provides.
 */
package app.analytics;

import android.os.Bundle;

import j3.g5_2;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AnalyticsProxy
        extends AnalyticsBase {
    /**
     * Public and final, so callers can reach the wrapped instance directly and bypass the proxy.
     */
    public final g5_2 delegate;

    /**
     * Rejects a null delegate with a NullPointerException carrying "null reference", so bad wiring
     * fails here rather than at the first forwarded call.
     */
    public AnalyticsProxy(final g5_2 delegate) {
        Objects.requireNonNull(delegate, "null reference");
        this.delegate = delegate;
    }

    @Override
    public final void a(final String str) {
        delegate.a(str);
    }

    @Override
    public final long b() {
        return delegate.b();
    }

    @Override
    public final void c(final String str, final String str2, final Bundle bundle) {
        delegate.c(str, str2, bundle);
    }

    @Override
    public final List<Bundle> d(final String str, final String str2) {
        return delegate.d(str, str2);
    }

    @Override
    public final Map<String, Object> e(final String str, final String str2, final boolean z) {
        return delegate.e(str, str2, z);
    }

    @Override
    public final String f() {
        return delegate.f();
    }

    @Override
    public final void g(final String str) {
        delegate.g(str);
    }

    @Override
    public final int h(final String str) {
        return delegate.h(str);
    }

    @Override
    public final void i(final Bundle bundle) {
        delegate.i(bundle);
    }

    @Override
    public final void j(final String str, final String str2, final Bundle bundle) {
        delegate.j(str, str2, bundle);
    }

    @Override
    public final String m() {
        return delegate.m();
    }

    @Override
    public final String p() {
        return delegate.p();
    }

    @Override
    public final String t() {
        return delegate.t();
    }
}
