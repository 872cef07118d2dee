/*
 * Runnable whose kind selects between two jobs. Kind 0 changes torch state on a CaptureSession: it
 * removes the old torch listener and records the requested state. It then either fails the
 * completer when the session is inactive, or registers a new TorchStateListener bound to the id
 * from updateSessionConfig. Any other kind sets up the notification delegate for a Context when
 * the caller's uid matches the app's, records this in preferences, and always completes the task.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import androidx.camera.core.CameraControl;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final Object extra;

    public TaskRunnable2(int kind, Object target, Object extra, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                CaptureSession torchControl = (CaptureSession) this.target;
                boolean enabled = flag;
                androidx.concurrent.futures.b completer = (androidx.concurrent.futures.b) this.extra;
                CameraController cameraControl = torchControl.cameraControl;
                TorchStateListener oldListener = torchControl.torchListener;
                ((HashSet) cameraControl.resultCallback.listeners).remove(oldListener);
                torchControl.targetTorchEnabled = enabled;
                // The requested state is already stored when an inactive session fails the
                // completer with OperationCanceledException.
                if (!torchControl.active) {
                    completer.d(new CameraControl.OperationCanceledException("Camera is not active."));
                } else {
                    long sessionId = torchControl.cameraControl.updateSessionConfig();
                    // The new listener is stored on the session so the next request can remove it.
                    TorchStateListener listener = torchControl.torchListener = new TorchStateListener(torchControl, sessionId, completer);
                    torchControl.cameraControl.addCaptureResultListener(listener);
                }
                return;
            }
            default: {
                Context context = (Context) this.target;
                boolean enable = flag;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.extra;
                try {
                    // A caller uid other than the app's own only produces a log line; no settings
                    // change.
                    if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                        Log.e("FirebaseMessaging",
                                "error configuring notification delegate for package " + context.getPackageName());
                    } else {
                        SharedPreferences.Editor editor = FeatureFlags.getPreferences(context).edit();
                        // The flag is saved before the delegate is changed.
                        editor.putBoolean("proxy_notification_initialized", true);
                        editor.apply();
                        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                        // Disabling clears the delegate only when it is currently the Google Play
                        // services package, leaving other delegates alone.
                        if (enable) {
                            NotificationApiHelper.setGmsDelegate(notificationManager);
                        } else if ("com.google.android.gms".equals(notificationManager.getNotificationDelegate())) {
                            NotificationApiHelper.clearDelegate(notificationManager);
                        }
                    }
                } finally {
                    // The finally block completes the task with null even when a step throws;
                    // trySetResult does nothing if the task is already complete.
                    taskCompletionSource.trySetResult(null);
                }
                return;
            }
        }
    }
}
