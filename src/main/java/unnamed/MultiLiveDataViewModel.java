package unnamed;

public final class MultiLiveDataViewModel extends BaseViewModel {
    public final MutableStateHolder contentData;
    public final MutableStateHolder errorData;
    public final MutableStateHolder loadingData;
    public final MutableStateHolder resultData;
    public final MutableStateHolder statusData;

    /**
     * Each assigned holder is created eagerly here and never reassigned.
     */
    public MultiLiveDataViewModel() {
        new MutableStateHolder();
        new MutableStateHolder();
        this.statusData = new MutableStateHolder();
        this.loadingData = new MutableStateHolder();
        this.errorData = new MutableStateHolder();
        this.contentData = new MutableStateHolder();
        this.resultData = new MutableStateHolder();
    }
}
