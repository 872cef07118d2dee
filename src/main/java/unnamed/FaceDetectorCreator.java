package unnamed;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.mlkit_vision_face.zzoc;
import com.google.android.gms.internal.mlkit_vision_face.zzon;

/**
 * Creates a face detector engine for the given options, choosing the detector implementation from
 * what is installed.
 */
public final class FaceDetectorCreator extends InstanceCache {
    public final ContextHolder contextSupplier;

    public FaceDetectorCreator(ContextHolder obj) {
        this.contextSupplier = obj;
    }

    @Override
    public final Object create(Object obj) {
        FaceOptions options = (FaceOptions) obj;
        Context context = this.contextSupplier.getContext();
        boolean dynamic = FaceModuleCheck.isDynamicModule();
        zzoc inputInfoCreator = zzon.zzb(dynamic ? "face-detection" : "play-services-mlkit-face-detection");
        FaceDetectorDelegate detector;

        // The dynamite detector is used when the local face module is present or the Play services
        // APK version is at least 204500000. Otherwise the legacy detector is used.
        if (DynamiteModule.getLocalVersion(context, "com.google.mlkit.dynamite.face") > 0) {
            detector = new DynamiteFaceDetector(context, options, inputInfoCreator);
        } else if (GoogleApiAvailabilityLight.getInstance().getApkVersion(context) >= 204500000) {
            detector = new DynamiteFaceDetector(context, options, inputInfoCreator);
        } else {
            detector = new LegacyFaceDetector(context, options, inputInfoCreator);
        }

        // The input info is built again for the engine, choosing the label by the same rule as
        // above.
        boolean dynamicLoad = FaceModuleCheck.isDynamicModule();
        zzoc inputInfo = zzon.zzb(dynamicLoad ? "face-detection" : "play-services-mlkit-face-detection");
        return new FaceDetectorEngine(inputInfo, options, detector);
    }
}
