package unnamed;

/**
 * Holds two independent streams besides the base ones, both created with the host: the plan order
 * confirmation's upgrade answer (primary) and its payment answer (secondary).
 */
public final class DualQueueHost extends BaseViewModel {
    public final MutableStateHolder primary = new MutableStateHolder();
    public final MutableStateHolder secondary = new MutableStateHolder();
}
