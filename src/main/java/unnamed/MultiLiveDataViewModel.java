/*
 * View model that exposes eleven MutableStateHolder streams for a screen to observe; each holder
 * is created once per instance and held in a final field.
 */
package unnamed;

public final class MultiLiveDataViewModel extends BaseViewModel {
    public final MutableStateHolder contentData;
    public final MutableStateHolder errorData;
    public final MutableStateHolder loadingData;
    public final MutableStateHolder resultData;
    public final MutableStateHolder statusData;
    // The roaming activation screen's other streams: loading, a refused request, a failed connection, an unreadable
    // answer, an expired session and no internet.
    public final MutableStateHolder progressData = new MutableStateHolder();
    public final MutableStateHolder successData = new MutableStateHolder();
    public final MutableStateHolder messageData = new MutableStateHolder();
    public final MutableStateHolder passData = new MutableStateHolder();
    public final MutableStateHolder detailsData = new MutableStateHolder();
    public final MutableStateHolder refreshData = new MutableStateHolder();

    /**
     * Field initializers run before this body, so the six holders declared with initializers
     * already exist here; the body creates the five declared without one.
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
