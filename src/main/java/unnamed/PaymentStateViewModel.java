/*
 * View model holding three separate state holders for status, loading and error.
 */
package unnamed;

public final class PaymentStateViewModel extends ActionViewModel {
    public final MutableStateHolder statusData = new MutableStateHolder();
    public final MutableStateHolder loadingData = new MutableStateHolder();
    public final MutableStateHolder errorData = new MutableStateHolder();
}
