package unnamed

/**
 * The SIM activation coach marks' view model: the sign-in with the new line's number and password, under the
 * names SimActivationCoachMarksActivity observes BaseViewModel's streams by (SimActivationResultHandler's cases
 * 0 to 4): loading, the refusal's error body, the call's failure, a failed answer's message and the login.
 */
class SimActivationViewModel : BaseViewModel() {
    val isLoading get() = loading
    val errorMessage get() = errorBody
    val resultData get() = exception
    val finishEvent get() = errorInfo
    val simStatus get() = pendingResult
}
