package unnamed

/** Wrapper class to help passing calculate use case result around. */
data class CalculatedUseCaseInfo(
    val appUseCases: LinkedHashSet<*>,
    val cameraUseCases: ArrayList<*>,
    val cameraUseCasesToAttach: ArrayList<*>,
    val cameraUseCasesToKeep: ArrayList<*>,
    val cameraUseCasesToDetach: ArrayList<*>,
    val streamSharing: SharedStreamUseCase?,
    val placeholderForExtensions: androidx.camera.core.f?,
    val useCaseConfigs: HashMap<*, *>,
    val primaryStreamSpecResult: StreamSpecCalculation,
    val secondaryStreamSpecResult: StreamSpecCalculation?
)
