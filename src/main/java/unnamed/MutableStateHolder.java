package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * One observable value of a view model (a MutableLiveData); set() replaces the value on the main
 * thread and tells the observers.
 */
public class MutableStateHolder extends MutableLiveData<Object> {
    public final void set(Object value) {
        setValue(value);
    }

    /** The same as set. */
    public final void update(Object value) {
        setValue(value);
    }
}
