/*
 * Compose State whose held value can also be replaced through setValue.
 */
package unnamed;

public interface MutableValueState extends androidx.compose.runtime.State {
    void setValue(Object value);
}
