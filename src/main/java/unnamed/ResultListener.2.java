package unnamed;

public interface ResultListener {

    /**
     * Called with the CallbackResult of an operation.
     */
    void onResult(CallbackResult callbackResult);
}
