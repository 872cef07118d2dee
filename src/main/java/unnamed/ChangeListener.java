package unnamed;

import androidx.lifecycle.Observer;

/** Observer of a view model's state (any value). */
public interface ChangeListener extends Observer<Object> {
}
