package unnamed

/**
 * The Kopi plan screen's state, under the names the screen observes: userSessionManager the loading flag,
 * plansLiveData a refused request's error body, errorLiveData a failed call, statusLiveData an unreadable
 * answer, completedLiveData the no-network flag and selectionLiveData the plan lists (ResponseKopiPlanNameList).
 */
class KopiSimPlanSelectionViewModel : BaseViewModel() {
    val userSessionManager: MutableStateHolder get() = loading
    val plansLiveData: MutableStateHolder get() = errorBody
    val errorLiveData: MutableStateHolder get() = exception
    val statusLiveData: MutableStateHolder get() = errorInfo
    val completedLiveData: MutableStateHolder get() = noResults
    val selectionLiveData = MutableStateHolder()
}
