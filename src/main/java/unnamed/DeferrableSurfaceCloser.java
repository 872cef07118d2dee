/*
 * Force-closes camera deferrable surfaces when any of three camera quirks is present. The flags
 * are fixed at construction, either read from two quirk sources or passed in directly.
 * closeSurfaces acts only when at least one flag is set, and then it closes every surface in the
 * list.
 */
package unnamed;

import androidx.camera.camera2.internal.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.internal.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.internal.compat.quirk.TextureViewIsClosedQuirk;

import java.util.ArrayList;
import java.util.Iterator;

public final class DeferrableSurfaceCloser {

    public final boolean quirkSecondarySessionFail;
    public final boolean quirkPreviewOrientation;
    public final boolean quirkTextureViewClosed;

    public DeferrableSurfaceCloser(QuirkSource quirks, QuirkSource cameraQuirks) {
        // Looks up the texture-view quirk in the second source and the other two quirks in the
        // first.
        quirkTextureViewClosed = cameraQuirks.contains(TextureViewIsClosedQuirk.class);
        quirkPreviewOrientation = quirks.contains(PreviewOrientationIncorrectQuirk.class);
        quirkSecondarySessionFail = quirks.contains(ConfigureSurfaceToSecondarySessionFailQuirk.class);
    }

    public DeferrableSurfaceCloser(boolean quirkTextureViewClosed, boolean quirkPreviewOrientation, boolean quirkSecondarySessionFail) {
        this.quirkTextureViewClosed = quirkTextureViewClosed;
        this.quirkPreviewOrientation = quirkPreviewOrientation;
        this.quirkSecondarySessionFail = quirkSecondarySessionFail;
    }

    public void closeSurfaces(ArrayList arrayList) {
        // With no quirk set, the surfaces are left open. A null list is skipped, but an empty list
        // still writes the debug line.
        if (quirkTextureViewClosed || quirkPreviewOrientation || quirkSecondarySessionFail) {
            if (arrayList != null) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ClosableSurface surface = (ClosableSurface) it.next();
                    surface.close();
                }
                LocaleUtils.debug("ForceCloseDeferrableSurface", "deferrableSurface closed");
            }
        }
    }
}
