/*
 * Callable that runs RequestLoader.load with a stored path, context and flags, using mode to
 * decide whether item is one request or a whole list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class LoadTask implements Callable {
    public final int mode;
    public final String path;
    public final Context context;
    public final Object item;
    public final int flags;

    public LoadTask(String path, Context context, Object item, int flags, int mode) {
        this.mode = mode;
        this.path = path;
        this.context = context;
        this.item = item;
        this.flags = flags;
    }

    @Override
    public final Object call() {
        LoadResult result;
        switch (this.mode) {
            case 0: {
                // Mode 0 treats item as a single LoadRequest and passes it on as a one-element
                // unmodifiable list.
                Object[] requests = {(LoadRequest)this.item};
                ArrayList list = new ArrayList(1);
                Object request = requests[0];
                // A null item throws NullPointerException here. Mode 0 catches nothing, so that
                // exception and any failure of load reach whoever calls call.
                Objects.requireNonNull(request);
                list.add(request);
                return RequestLoader.load(this.path, this.context, Collections.unmodifiableList(list), this.flags);
            }
            // Any other mode expects item to be an ArrayList of requests. Any Throwable, including
            // a failed cast, becomes a LoadResult with code -3 instead of propagating.
            default: {
                try {
                    result = RequestLoader.load(this.path, this.context, (ArrayList)this.item, this.flags);
                }
                catch(Throwable unused) {
                    result = new LoadResult(-3);
                }
                return result;
            }
        }
    }
}
