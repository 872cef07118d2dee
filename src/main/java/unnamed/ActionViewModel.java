package unnamed;

/**
 * The profile screen's view model: the seven states its screen observes (its menu actions' answers).
 */
public final class ActionViewModel extends BaseViewModel {
    public final MutableStateHolder callbackLiveData = new MutableStateHolder();
    public final MutableStateHolder secondLiveData = new MutableStateHolder();
    public final MutableStateHolder thirdLiveData = new MutableStateHolder();
    public final MutableStateHolder fourthLiveData = new MutableStateHolder();
    public final MutableStateHolder fifthLiveData = new MutableStateHolder();
    public final MutableStateHolder sixthLiveData = new MutableStateHolder();
    public final MutableStateHolder seventhLiveData = new MutableStateHolder();
}
