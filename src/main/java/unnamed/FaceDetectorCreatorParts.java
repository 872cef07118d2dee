package unnamed;

import android.content.Context;
import com.google.mlkit.vision.face.FaceDetectorOptions;

// R8-merged library internals (ML Kit face's detector factory pieces: its event logger for an SDK name, the check for the
// face module shipped in the app, the dynamite and legacy detectors and the engine over them): no file holds them and
// ML Kit face detection isn't served; only FaceDetectorCreator (MultiHandler's face registrar component) reaches them.

/** ML Kit face's event logger for one SDK name ("face-detection" or "play-services-mlkit-face-detection"). */
final class FaceEventLogger {
    final String sdkName;

    FaceEventLogger(String sdkName) {
        this.sdkName = sdkName;
    }
}

/** ML Kit face's loggers by SDK name. */
final class FaceEventLoggers {
    static FaceEventLogger get(String sdkName) {
        return new FaceEventLogger(sdkName);
    }
}

/** Whether the face module ships in the app (its dynamite module descriptor, as DynamiteModule looks it up, loads). */
final class FaceModuleCheck {
    static boolean isDynamicModule() {
        try {
            Class.forName("com.google.android.gms.dynamite.descriptors.com.google.mlkit.dynamite.face.ModuleDescriptor");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

/** A face detector implementation that the engine runs. */
interface FaceDetectorDelegate {
}

/** The detector on the face dynamite module (local or from Play services). */
final class DynamiteFaceDetector implements FaceDetectorDelegate {
    final Context context;
    final FaceDetectorOptions options;
    final FaceEventLogger logger;

    DynamiteFaceDetector(Context context, FaceDetectorOptions options, FaceEventLogger logger) {
        this.context = context;
        this.options = options;
        this.logger = logger;
    }
}

/** The detector on Play services' older face API. */
final class LegacyFaceDetector implements FaceDetectorDelegate {
    final Context context;
    final FaceDetectorOptions options;
    final FaceEventLogger logger;

    LegacyFaceDetector(Context context, FaceDetectorOptions options, FaceEventLogger logger) {
        this.context = context;
        this.options = options;
        this.logger = logger;
    }
}

/** The face detection engine for one options set, over the chosen detector. */
final class FaceDetectorEngine {
    final FaceEventLogger logger;
    final FaceDetectorOptions options;
    final FaceDetectorDelegate detector;

    FaceDetectorEngine(FaceEventLogger logger, FaceDetectorOptions options, FaceDetectorDelegate detector) {
        this.logger = logger;
        this.options = options;
        this.detector = detector;
    }
}
