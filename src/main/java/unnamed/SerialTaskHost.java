package unnamed;

/**
 * Owns one MutableStateHolder, created with the view model and kept for its lifetime. Also the SIM replacement ID
 * check's view model: BaseViewModel's streams under the names that screen observes, then the check's answer.
 */
public final class SerialTaskHost extends BaseViewModel {
    public final MutableStateHolder jobQueue;

    public final MutableStateHolder verifyIdResponse = new MutableStateHolder();
    public final MutableStateHolder messageEvent = new MutableStateHolder();
    public final MutableStateHolder statusEvent = new MutableStateHolder();

    public SerialTaskHost() {
        this.jobQueue = new MutableStateHolder();
    }

    public MutableStateHolder getLoadingState() { return loading; }
    public MutableStateHolder getErrorState() { return errorBody; }
    public MutableStateHolder getVerifyResult() { return exception; }
    public MutableStateHolder getCreateOrderResult() { return errorInfo; }
}
