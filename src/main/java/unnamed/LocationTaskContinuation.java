/*
 * Huawei task continuation that carries a location client and a holder. When the task completes,
 * it passes both, with the task, to one of two static methods on the holder's class. Code 0 calls
 * b and any other code calls c, and the method's return value becomes the continuation's result.
 */
package unnamed;

import com.huawei.hmf.tasks.Continuation;
import com.huawei.hmf.tasks.Task;

public final class LocationTaskContinuation implements Continuation {
    public final int actionCode;
    public final com.huawei.hms.locationSdk.f0 locationClient;
    public final com.huawei.hms.locationSdk.l1 callbackHolder;

    public LocationTaskContinuation(com.huawei.hms.locationSdk.f0 client, com.huawei.hms.locationSdk.l1 holder, int code) {
        this.actionCode = code;
        this.locationClient = client;
        this.callbackHolder = holder;
    }

    @Override
    public final Object then(Task task) {
        int code = this.actionCode;
        com.huawei.hms.locationSdk.l1 holder = this.callbackHolder;
        com.huawei.hms.locationSdk.f0 client = this.locationClient;
        switch (code) {
            case 0:
                return com.huawei.hms.locationSdk.l1.b(client, holder, task);
            default:
                return com.huawei.hms.locationSdk.l1.c(client, holder, task);
        }
    }
}
