/*
 * Creates a face detector engine for given options when an ML Kit lazy instance map asks for one.
 * It chooses a Dynamite-backed detector if the face module is present locally or the Play services
 * APK is new enough, and a legacy detector otherwise. It then wraps that detector, the options and
 * an event logger into the returned engine.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.mlkit.common.sdkinternal.LazyInstanceMap;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.face.FaceDetectorOptions;

public final class FaceDetectorCreator extends LazyInstanceMap {
    public final MlKitContext contextSupplier;

    public FaceDetectorCreator(MlKitContext obj) {
        this.contextSupplier = obj;
    }

    @Override
    public final Object create(Object obj) {
        FaceDetectorOptions options = (FaceDetectorOptions) obj;
        Context context = this.contextSupplier.getApplicationContext();
        boolean dynamic = FaceModuleCheck.isDynamicModule();
        // The logger name depends on whether the face module is loaded dynamically.
        FaceEventLogger inputInfoCreator = FaceEventLoggers.get(dynamic ? "face-detection" : "play-services-mlkit-face-detection");
        FaceDetectorDelegate detector;

        // A locally present module wins; the APK version check is only the fallback.
        if (DynamiteModule.getLocalVersion(context, "com.google.mlkit.dynamite.face") > 0) {
            detector = new DynamiteFaceDetector(context, options, inputInfoCreator);
        } else if (GoogleApiAvailabilityLight.getInstance().getApkVersion(context) >= 204500000) {
            detector = new DynamiteFaceDetector(context, options, inputInfoCreator);
        } else {
            detector = new LegacyFaceDetector(context, options, inputInfoCreator);
        }

        // The same logger lookup is repeated for the engine, giving the same name as above.
        boolean dynamicLoad = FaceModuleCheck.isDynamicModule();
        FaceEventLogger inputInfo = FaceEventLoggers.get(dynamicLoad ? "face-detection" : "play-services-mlkit-face-detection");
        return new FaceDetectorEngine(inputInfo, options, detector);
    }
}
