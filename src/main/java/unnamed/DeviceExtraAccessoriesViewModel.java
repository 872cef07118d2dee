package unnamed;

/**
 * The extra add-ons screen's state: loading and errorBody (from BaseViewModel) while and when the
 * add-on list request fails at the server, error when the call itself fails, addOnList with the
 * list that came back. The screen reads the same holders as loadingState, errorState, dataState and
 * addonState; accessoryState holds the device's accessories.
 */
public final class DeviceExtraAccessoriesViewModel extends BaseViewModel {
    public final MutableStateHolder error = new MutableStateHolder();
    public final MutableStateHolder addOnList = new MutableStateHolder();
    public final MutableStateHolder loadingState = loading;
    public final MutableStateHolder errorState = errorBody;
    public final MutableStateHolder dataState = error;
    public final MutableStateHolder addonState = addOnList;
    public final MutableStateHolder accessoryState = new MutableStateHolder();
}
