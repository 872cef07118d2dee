package unnamed;

/**
 * View model owning one MutableStateHolder, created with it and never replaced.
 */
public final class StateHolderViewModel extends BaseViewModel {

    public final MutableStateHolder stateHolder = new MutableStateHolder();

}
