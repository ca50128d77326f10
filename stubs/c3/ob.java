// Stand-in for Firebase Auth's anonymous sign-in request (for a tenant id, may be null).
package c3;

import java.util.UUID;

import k5.f0_2;

public class ob extends zc {
    public final String tenantId;

    public ob(String tenantId) {
        this.tenantId = tenantId;
    }

    @Override
    public f0_2 run() {
        f0_2 user = new f0_2(UUID.randomUUID().toString(), true);
        user.x = true;
        return user;
    }
}
