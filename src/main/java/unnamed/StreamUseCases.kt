/*
 * Builds camera config options for a stream use case and checks which capture types each use case
 * value allows. `withStreamUseCase` writes the option into a copy of the config.
 * `isCaptureTypeSupported` looks up the two tables built in `init`. `needsPreviewQuirk` reads a
 * flag and a template option from a config. Both tables are filled only on SDK 33 and above, so
 * lookups on older devices find nothing.
 */
package unnamed

import android.os.Build
import androidx.camera.camera2.internal.compat.quirk.PreviewUnderExposureQuirk
import androidx.camera.core.impl.UseCaseConfigFactory.CaptureType

/**
 * Stream use case helpers for camera configs.
 */
object StreamUseCases {
    /** Option: camera2.streamSpec.streamUseCase -> Long  */
    val streamUseCaseKey: ConfigOption
    val supportedCaptureTypes: Map<Long, Set<CaptureType>>

    val streamSharingCaptureTypes: Map<Long, Set<CaptureType>>

    /**
     * It returns null when the config already holds the same value. Otherwise it copies the
     * options and inserts the value, which can be null when the option was absent.
     */
    fun withStreamUseCase(baseProvider: OptionsConfig, streamUseCase: Long?): ConfigResult? {
        if (baseProvider.containsOption(streamUseCaseKey)) {
            val existingValue = baseProvider.retrieveOption(streamUseCaseKey)
            if (existingValue == streamUseCase) return null
        }
        val mutableConfig = MutableOptions.from(baseProvider)
        mutableConfig.insertOption(streamUseCaseKey, streamUseCase)
        return ConfigResult(
            mutableConfig,
            5)
    }

    /**
     * With a shared stream, the whole list must match the table's set. For any other capture type,
     * a single membership test is enough.
     */
    fun isCaptureTypeSupported(captureType: CaptureType, streamUseCase: Long, captureTypes: List<CaptureType>): Boolean {
        if (Build.VERSION.SDK_INT < 33) return false
        if (captureType == CaptureType.STREAM_SHARING) {
            val captureTypeToCheck = streamSharingCaptureTypes[streamUseCase] ?: return false
            // For example, 3L with [VIDEO_CAPTURE, PREVIEW] has two entries against a set of two,
            // and both are in it, so the result is true. 4L with [PREVIEW] fails on size alone.
            if (captureTypes.size != captureTypeToCheck.size) return false
            return captureTypes.all { it in captureTypeToCheck }
        } else {
            // A use case value with no entry returns false, so 2L with IMAGE_CAPTURE is true, but
            // 2L with PREVIEW or 5L with anything is false.
            val captureTypeToCheck = supportedCaptureTypes[streamUseCase] ?: return false
            return captureType in captureTypeToCheck
        }
    }

    /**
     * It returns false when the quirk flag is already set or the template option is missing, and
     * otherwise decides by the capture type's ordinal.
     */
    fun needsPreviewQuirk(config: OptionsConfig, captureType: CaptureType): Boolean {
        val cameraQuirkPreviewFlag = config.retrieveOptionOrDefault(CameraOptions.previewQuirkFlag, false) as Boolean
        if (cameraQuirkPreviewFlag) {
            return false
        }
        val templateType =
                if (config.containsOption(PreviewOptions.templateTypeOption)
                ) {
                    (config.retrieveOption(PreviewOptions.templateTypeOption) as Number).toInt()
                } else {
                    return false
                }
        // Capture types are matched by their ordinal.
        when (captureType.ordinal) {
            0 -> if (templateType == 2) {
                return true
            }
            3 -> {
                // It returns true only if the registry holds a `PreviewUnderExposureQuirk`
                // instance.
                return QuirkRegistry.instance.fromInstances(PreviewUnderExposureQuirk::class.java) != null
            }
            else -> {}
        }
        return false
    }

    init {
        // The option key is registered with the primitive long class and a null third argument.
        streamUseCaseKey =
                ConfigOption(
                    "camera2.streamSpec.streamUseCase",
                    Long::class.javaPrimitiveType!!,
                    null)
        // Capture types supported by each stream use case.
        supportedCaptureTypes = buildMap<Long, Set<CaptureType>> {
            if (Build.VERSION.SDK_INT >= 33) {
                val singleStreamCaptureTypes =
                        arrayOf(CaptureType.PREVIEW, CaptureType.METERING_REPEATING, CaptureType.IMAGE_ANALYSIS)

                // 4L and 1L each get their own set built from the same three types.
                put(4L, singleStreamCaptureTypes.toSet())
                put(1L, singleStreamCaptureTypes.toSet())
                put(2L, setOf(CaptureType.IMAGE_CAPTURE))
                put(3L, setOf(CaptureType.VIDEO_CAPTURE))
            }
        }
        // Capture types that may share a stream, by stream use case.
        streamSharingCaptureTypes = buildMap<Long, Set<CaptureType>> {
            if (Build.VERSION.SDK_INT >= 33) {
                put(4L, arrayOf(CaptureType.PREVIEW, CaptureType.IMAGE_CAPTURE, CaptureType.VIDEO_CAPTURE).toSet())
                put(3L, arrayOf(CaptureType.PREVIEW, CaptureType.VIDEO_CAPTURE).toSet())
            }
        }
    }
}
