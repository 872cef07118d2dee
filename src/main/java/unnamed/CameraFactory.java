/*
 * Builds a CameraXCamera from the context, settings and camera set, and reports camera
 * unavailability as InitializationException instead.
 */
package unnamed;

import android.content.Context;

import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;

import java.util.LinkedHashSet;

public final class CameraFactory {
   public static CameraXCamera createCamera(Context context, Object cameraSettings, LinkedHashSet availableCameras) throws InitializationException {
      try {
         return new CameraXCamera(context, cameraSettings, availableCameras);
      } catch (CameraUnavailableException e) {
         // The original exception becomes the cause, so callers handle the declared type but can
         // still inspect why the camera failed.
         throw new InitializationException(e);
      }
   }
}
