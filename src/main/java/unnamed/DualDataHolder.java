package unnamed;

/**
 * View model holding two separate MutableStateHolder instances, created with the view model.
 */
public final class DualDataHolder
extends BaseViewModel {
    public final MutableStateHolder first = new MutableStateHolder();
    public final MutableStateHolder second = new MutableStateHolder();

    public DualDataHolder() {
    }
}
