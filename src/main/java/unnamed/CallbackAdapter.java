/*
 * Adapts one stored delegate object to several callback interfaces at once. Each method casts
 * delegate to the one type it needs and forwards to it, so an instance only answers the interface
 * matching what it was built with, and other methods throw ClassCastException. The methods share
 * no state besides delegate and need no call order.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.huawei.location.lite.common.util.filedownload.DownLoadFileBean;
import com.huawei.location.lite.common.util.filedownload.IDownloadSupport;

import java.util.concurrent.ScheduledFuture;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal._UtilJvmKt;

public final class CallbackAdapter implements OnCompleteListener, OpenHelperFactory, GuardedTask, ProgressCallback, EventListener.Factory, com.huawei.hms.network.embedded.m9.b, IDownloadSupport {
    public final Object delegate;

    public CallbackAdapter(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public final OpenHelper createDatabase(JsonConfig jsonConfig) {
        Context context = (Context) this.delegate;
        String name = (String) jsonConfig.name;
        MixedStateHolder mixedStateHolder = (MixedStateHolder) jsonConfig.callback;
        // Calling getClass throws NullPointerException early when jsonConfig carries no callback.
        mixedStateHolder.getClass();
        // A null or empty name logs an error and returns null instead of a helper, so callers must
        // handle a null result.
        if (name != null && name.length() != 0) {
            return new LazyOpenHelper(context, name, mixedStateHolder, true, true);
        }
        Logger2.error("Must set a non-null database name to a configuration that uses the no backup directory.");
        return null;
    }

    @Override
    public final EventListener create(Call call) {
        return _UtilJvmKt.b((EventListener) this.delegate, call);
    }

    @Override
    public final com.huawei.hms.network.embedded.m9 create(com.huawei.hms.network.embedded.z8 source) {
        return com.huawei.hms.network.embedded.m9.a((com.huawei.hms.network.embedded.m9) this.delegate, source);
    }

    @Override
    public final Object execute() {
        SchedulerInitializer initializer = (SchedulerInitializer) this.delegate;
        EventStore2 eventStore = (EventStore2) initializer.store;
        // Events are read inside a store transaction. Each one is then handed to the scheduler
        // with 1 and false after that transaction has returned.
        Iterable<TransportEvent> iterable = (Iterable<TransportEvent>) eventStore.inTransaction(new ErrorLogger(15));
        for (TransportEvent transportEvent : iterable) {
            KeyBuilder keyBuilder = (KeyBuilder) initializer.scheduler;
            keyBuilder.schedule(transportEvent, 1, false);
        }
        return null;
    }

    @Override
    public final boolean isSupportDownloadFile(DownLoadFileBean downLoadFileBean) {
        return com.huawei.location.vdr.file.yn.a((com.huawei.location.vdr.file.yn) this.delegate, downLoadFileBean);
    }

    /**
     * Whatever the task's outcome, the future is cancelled with false, which under Future's
     * contract does not interrupt it if it is already running.
     */
    @Override
    public final void onComplete(Task task) {
        ((ScheduledFuture) this.delegate).cancel(false);
    }

    @Override
    public final void onImageAvailable(ImageSource imageSource) {
        CameraZslController cameraZslController = (CameraZslController) this.delegate;
        cameraZslController.getClass();
        try {
            ImageProxyHandle image = imageSource.acquireLatestImage();
            // A null image is skipped, so only real frames reach imageQueue.
            if (image != null) {
                cameraZslController.imageQueue.enqueue(image);
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException from acquiring is logged and swallowed, so this callback
            // never propagates it.
            LocaleUtils.warn("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
        }
    }
}
