// Stand-in for AppCompatActivity (via FragmentActivity/ComponentActivity): u() is
// getSupportFragmentManager, field t the OnBackPressedDispatcher. It moves its fragments along
// its own lifecycle; back goes to the fragments' callbacks, then the back stack, then finishes.
package d;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.b0_2;

public class e_2 extends Activity {
    public final OnBackPressedDispatcher t = new OnBackPressedDispatcher();
    final b0_2 fragments = new b0_2(this);

    public b0_2 u() {
        return fragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatchStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        fragments.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (t.onBackPressed() || fragments.popBackStack()) {
            return;
        }
        finish();
    }
}
