/*
 * Shows a preview through a TextureView that is rebuilt for each surface request. onSurfaceRequest
 * sizes a new view to the request's resolution, makes it the parent's only child and stores the
 * request with its callback. tryToProvideSurface then hands a Surface wrapping surfaceTexture to
 * the request, but only once resolution, texture and request are all present. The detached flag
 * and pendingSurfaceTexture work together: markDetached sets the flag, and reattachSurfaceTexture
 * later puts the pending texture back on the view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicReference;

public final class TextureViewImplementation extends PreviewViewImplementation {
    public TextureView textureView;
    public SurfaceTexture surfaceTexture;
    public SafeFuture surfaceFuture;
    public SurfaceConsumer surfaceRequest;
    public boolean detached;
    public SurfaceTexture pendingSurfaceTexture;
    public AtomicReference completerRef = new AtomicReference();
    public DialogClickListener4 surfaceRequestCallback;

    public TextureViewImplementation(FrameLayout frameLayout, androidx.camera.view.b transformation) {
        super(frameLayout, transformation);
    }

    @Override
    public View getPreviewView() {
        return this.textureView;
    }

    @Override
    public Bitmap getPreviewBitmap() {
        // Returns null until a view exists and its surface texture is available.
        if (this.textureView != null && this.textureView.isAvailable()) {
            return this.textureView.getBitmap();
        }
        return null;
    }

    @Override
    public void reattachSurfaceTexture() {
        // Nothing changes unless markDetached ran and a pending texture is waiting; if the view
        // already holds that same texture, both the flag and the pending texture stay as they are.
        if (this.detached && this.pendingSurfaceTexture != null) {
            SurfaceTexture surfaceTexture = this.textureView.getSurfaceTexture();
            SurfaceTexture surfaceTexture2 = this.pendingSurfaceTexture;
            if (surfaceTexture != surfaceTexture2) {
                this.textureView.setSurfaceTexture(surfaceTexture2);
                this.pendingSurfaceTexture = null;
                this.detached = false;
            }
        }
    }

    @Override
    public void markDetached() {
        this.detached = true;
    }

    @Override
    public void onSurfaceRequest(SurfaceConsumer surfaceConsumer, DialogClickListener4 dialogClickListener4) {
        this.resolution = surfaceConsumer.resolution;
        FrameLayout frameLayout = (FrameLayout) this.parent;
        ((Size) this.resolution).getClass();
        this.textureView = new TextureView(frameLayout.getContext());
        // The view's size is the resolution itself; for example, 640x480 gives a 640-by-480
        // layout.
        this.textureView.setLayoutParams(new FrameLayout.LayoutParams(((Size) this.resolution).getWidth(), ((Size) this.resolution).getHeight()));
        this.textureView.setSurfaceTextureListener(new TextureSurfaceListener(this));
        // Clearing the parent first leaves the new TextureView as its only child, replacing any
        // view from an earlier request.
        frameLayout.removeAllViews();
        frameLayout.addView(this.textureView);
        SurfaceConsumer surfaceRequest = this.surfaceRequest;
        // The previous request gave up its surface, so its callback is released here
        if (surfaceRequest != null && surfaceRequest.willNotProvideSurface() && this.surfaceRequestCallback != null) {
            this.surfaceRequestCallback.onSurfaceNotInUse();
            this.surfaceRequestCallback = null;
        }
        // The new request and callback replace the old ones only after the check above, which
        // still needs the previous request.
        this.surfaceRequest = surfaceConsumer;
        this.surfaceRequestCallback = dialogClickListener4;
        // The runnable for the request's termination runs on the main executor of the view's
        // context.
        surfaceConsumer.terminationFuture.addListener(new SwitchRunnable(23, this, surfaceConsumer), ContextCompat.getMainExecutor(this.textureView.getContext()));
        tryToProvideSurface();
    }

    @Override
    public ListenableFuture requestNextFrame() {
        androidx.concurrent.futures.b completer = new androidx.concurrent.futures.b();
        completer.c = new NonRecoverableErrorHandler();
        SafeFuture future = new SafeFuture(completer);
        completer.b = future;
        completer.a = AnalyticsHelper.class;
        try {
            // Setting the reference replaces any completer stored by an earlier call.
            this.completerRef.set(completer);
            completer.a = "textureViewImpl_waitForNextFrame";
        } catch (Exception e) {
            future.setException(e);
        }
        return future;
    }

    public void tryToProvideSurface() {
        // If any of the three is still missing, the call does nothing and can safely be made again
        // once the missing piece is set.
        if (this.resolution != null && this.surfaceTexture != null && this.surfaceRequest != null) {
            // The texture's buffer size is set to the resolution before the Surface wraps it, so
            // the provided surface has the requested dimensions.
            this.surfaceTexture.setDefaultBufferSize(((Size) this.resolution).getWidth(), ((Size) this.resolution).getHeight());
            Surface surface = new Surface(this.surfaceTexture);
            SurfaceConsumer surfaceConsumer = this.surfaceRequest;
            MultiActionHandler handler = new MultiActionHandler(15, this, surface);
            SafeFuture future = AppContext.getFuture(handler);
            this.surfaceFuture = future;
            // The listener captures this surface, future and request at this moment, so a later
            // request does not change what it handles; it runs on the main thread.
            future.delegate.addListener(new SurfaceProvidedRunnable(this, surface, future, surfaceConsumer, 8), ContextCompat.getMainExecutor(this.textureView.getContext()));
            this.ready = true;
            // The ready flag is set before listeners are notified, so they see this implementation
            // as ready.
            notifyReady();
        }
    }
}
