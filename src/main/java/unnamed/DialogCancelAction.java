package unnamed;

/** A dialog's cancel button's action. */
public interface DialogCancelAction {
    void onFailure();
}
