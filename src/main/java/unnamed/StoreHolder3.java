package unnamed;

public final class StoreHolder3 extends BaseViewModel {
    /**
     * Created without an initial value; this class never assigns any of the three.
     */
    public final MutableStateHolder<Boolean> primaryStore = new MutableStateHolder<>();
    public final MutableStateHolder<Boolean> secondaryStore = new MutableStateHolder<>();
    public final MutableStateHolder<Boolean> tertiaryStore = new MutableStateHolder<>();
}
