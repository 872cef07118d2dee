/*
 * Releases resources when a value is accepted, with the work chosen by the kind given at
 * construction. Kind 0 releases the Surface and SurfaceTexture held in first and second, and casts
 * the accepted value without using it. Kind 1 and every other kind close an output handle, remove
 * its entry from the node's outputSurfaces map and, when a Surface was mapped, have the node's
 * renderer release it.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CleanupConsumer implements ValueConsumer {
    /**
     * Selects the branch in accept: 0, 1, or anything else.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CleanupConsumer(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                Surface surface = (Surface) this.first;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.second;
                SurfaceResult surfaceResult = (SurfaceResult) obj;
                surface.release();
                surfaceTexture.release();
                return;
            }
            case 1: {
                ProcessingNode processingNode = (ProcessingNode) this.first;
                SurfaceOutputHandle output = (SurfaceOutputHandle) this.second;
                SurfaceOutputEvent event = (SurfaceOutputEvent) obj;
                output.close();
                // Removing the entry returns the Surface mapped to this output. A null result
                // means nothing was mapped, so the renderer is skipped.
                Surface surface = (Surface) processingNode.outputSurfaces.remove(output);
                if (surface != null) {
                    // The renderer must be initialized and called on its own thread
                    SurfaceRenderer renderer = processingNode.renderer;
                    Checks.checkFlag((AtomicBoolean) renderer.initialized, true);
                    Checks.checkThread((Thread) renderer.glThread);
                    renderer.releaseSurface(surface, true);
                }
                return;
            }
            default: {
                // The same steps as kind 1, but taken from an EffectProcessingNode.
                EffectProcessingNode effectNode = (EffectProcessingNode) this.first;
                SurfaceOutputHandle output2 = (SurfaceOutputHandle) this.second;
                SurfaceOutputEvent event2 = (SurfaceOutputEvent) obj;
                output2.close();
                Surface surface2 = (Surface) effectNode.outputSurfaces.remove(output2);
                if (surface2 != null) {
                    SurfaceRenderer renderer2 = effectNode.renderer;
                    Checks.checkFlag((AtomicBoolean) renderer2.initialized, true);
                    Checks.checkThread((Thread) renderer2.glThread);
                    renderer2.releaseSurface(surface2, true);
                }
                return;
            }
        }
    }
}
