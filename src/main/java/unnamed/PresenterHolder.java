/*
 * Exposes a Presenter as a StateSource by holding it unchanged.
 */
package unnamed;

public final class PresenterHolder implements StateSource {

    public final Presenter state;

    public PresenterHolder(Presenter presenter) {
        this.state = presenter;
    }
}
