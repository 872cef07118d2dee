/*
 * Supplies steps of a flash capture sequence for one FlashCaptureTask, with kind choosing which
 * step apply performs. Kind 0 enables the capture control and kind 2 resets it; kind 1 hands a new
 * kind 4 instance to AppContext.toFuture; any other kind waits on a capture result listener.
 * attachCompleter ignores kind, requests torch mode 2 when torchCheck allows it and completes with
 * null.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScreenFlashTask implements ActionCallback2, FutureResolver {
    public final FlashCaptureTask owner;
    public final int kind;

    public ScreenFlashTask(FlashCaptureTask flashCaptureTask, int i) {
        this.kind = i;
        this.owner = flashCaptureTask;
    }

    @Override // unnamed.ActionCallback2
    public oy2 apply(Object obj) {
        FlashCaptureTask task = owner;
        // Only null passes the cast to Void, so the incoming value carries no data.
        Void event = (Void) obj;
        switch (kind) {
            case 0:
                return task.cameraControl.captureControl.setEnabled(true);
            case 1:
                return AppContext.toFuture(new ScreenFlashTask(task, 4));
            case 2:
                return task.cameraControl.captureControl.reset();
            default:
                {
                    ScheduledExecutorService scheduler = task.scheduler;
                    Camera2Control cameraControl = task.cameraControl;
                    ResultCheck resultCheck = new ResultCheck(0);
                    ResultListener resultListener = new ResultListener(resultCheck);
                    // The listener is registered first, then the cleanup built from the control
                    // and listener is attached to the listener's future with the control's
                    // executor.
                    cameraControl.addCaptureResultListener(resultListener);
                    TaskRunnable cleanup = new TaskRunnable(11, cameraControl, resultListener);
                    androidx.camera.core.impl.utils.executor.b executor = cameraControl.executor;
                    CompleterFuture future = resultListener.future;
                    future.delegate.addListener(cleanup, executor);
                    return AppContext.toFuture(new TimeoutResolver(future, scheduler, 2000L, 2));
                }
        }
    }

    @Override // unnamed.FutureResolver
    public Object attachCompleter(androidx.concurrent.futures.b completer) {
        FlashCaptureTask task = this.owner;
        if (!task.torchCheck.shouldEnableTorch()) {
            // Both branches complete with null; the torch mode is requested only when torchCheck
            // allows it, and before completion.
            completer.b(null);
        } else {
            lr0.p("Camera2CapturePipeline", "ScreenFlashTask#preCapture: enable torch");
            task.cameraControl.setTorchMode(2);
            completer.b(null);
        }
        return "EnableTorchInternal";
    }
}
