package unnamed

/**
 * State of the plan upgrade type popup: the base view model's loading and error states, and
 * achievementResponse, the recontract eligibility answer that opens the next screen.
 */
class PlanUpgradeTypeViewModel : BaseViewModel() {
    @JvmField
    val achievementResponse = MutableStateHolder()

    /** Clears every state, so a new observer gets no earlier answer. */
    fun reset() {
        loading.value = null
        errorBody.value = null
        exception.value = null
        errorInfo.value = null
        noResults.value = null
        pendingResult.value = null
        achievementResponse.value = null
    }
}
