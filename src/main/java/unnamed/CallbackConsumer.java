/*
 * Consumer whose mode picks one of three reactions to an accepted value. It either posts size
 * updates for a map of ranges to size owners, dismisses a handle once the surface may be released,
 * or hands a SurfaceResult on to the target object.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class CallbackConsumer implements Consumer {

    public final int mode;

    public final Object target;

    public CallbackConsumer(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // For each Range key, the snapshot value is measured from the range's offset and
                // negated when the range is inverted. For example, value 10 with offset 4 on an
                // inverted range gives -6 before MathUtil.magnitude. Each update is posted to the
                // main thread rather than applied here.
                Map map = (Map) obj2;
                Snapshot snapshot = (Snapshot) obj;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    int i2 = snapshot.value - ((Range) entry.getKey()).offset;
                    if (((Range) entry.getKey()).inverted) {
                        i2 = -i2;
                    }
                    int magnitude = MathUtil.magnitude(i2);
                    SizeOwner sizeOwner = (SizeOwner) entry.getValue();
                    MainThread.post(new SizeUpdateTask(sizeOwner, magnitude, -1));
                }
                return;
            case 1:
                DismissHandle dismissHandle = (DismissHandle) obj2;
                SurfaceResult surfaceResult = (SurfaceResult) obj;
                LocaleUtils.debug("SurfaceViewImpl", "Safe to release surface.");
                // A null handle is allowed; the log line is written either way.
                if (dismissHandle != null) {
                    dismissHandle.dismiss();
                }
                return;
            default:
                ((androidx.concurrent.futures.b) obj2).b((SurfaceResult) obj);
                return;
        }
    }
}
