package unnamed;

/**
 * The extra add-ons screen's state: loading and errorBody (from BaseViewModel) while and when the
 * add-on list request fails at the server, error when the call itself fails, addOnList with the
 * list that came back.
 */
public final class DeviceExtraAccessoriesViewModel extends BaseViewModel {
    public final MutableStateHolder error = new MutableStateHolder();
    public final MutableStateHolder addOnList = new MutableStateHolder();
}
