package unnamed;

/**
 * What a dialog button does when it is pressed.
 */
public interface Action {
    void onActionTriggered();
}
