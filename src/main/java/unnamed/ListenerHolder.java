/*
 * ViewModel holding one MutableLiveData of Object, created empty in the constructor.
 */
package unnamed;

public final class ListenerHolder extends androidx.lifecycle.ViewModel {
    public final androidx.lifecycle.MutableLiveData<Object> value;

    public ListenerHolder() {
        this.value = new androidx.lifecycle.MutableLiveData<>();
    }
}
