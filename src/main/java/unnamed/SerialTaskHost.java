package unnamed;

/**
 * Owns one MutableStateHolder, created with the view model and kept for its lifetime.
 */
public final class SerialTaskHost extends BaseViewModel {
    public final MutableStateHolder jobQueue;

    public SerialTaskHost() {
        this.jobQueue = new MutableStateHolder();
    }
}
