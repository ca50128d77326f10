// Stand-in for androidx.activity's OnBackPressedCallback: a back handler that a fragment
// registers with its activity's dispatcher; a() is handleOnBackPressed.
package androidx.activity;

public abstract class OnBackPressedCallback {
    public boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void a();
}
