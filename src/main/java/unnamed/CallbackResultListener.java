/*
 * Single-method callback that receives one CallbackResult through onResult.
 */
package unnamed;

public interface CallbackResultListener {

    void onResult(CallbackResult callbackResult);
}
