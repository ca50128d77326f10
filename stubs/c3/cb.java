// Stand-in for Firebase Auth's API client: a(request) signs in locally and hands the user to the request's callback.
package c3;

import k5.a0_2;
import k5.f0_2;
import n3.i_2;
import n3.v_2;

public class cb {
    public i_2<a0_2> a(zc request) {
        v_2<a0_2> task = new v_2<>();
        f0_2 user = request.run();
        if (request.callback != null) {
            request.callback.a(user);
        }
        task.setResult(new a0_2(user));
        return task;
    }
}
