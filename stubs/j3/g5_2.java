// Stand-in for the measurement library's analytics interface that AnalyticsProxy forwards every call to.
package j3;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface g5_2 {
    void a(String str);

    long b();

    void c(String str, String str2, Bundle bundle);

    List<Bundle> d(String str, String str2);

    Map<String, Object> e(String str, String str2, boolean z);

    String f();

    void g(String str);

    int h(String str);

    void i(Bundle bundle);

    void j(String str, String str2, Bundle bundle);

    String m();

    String p();

    String t();
}
