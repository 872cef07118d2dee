package unnamed;

/** A dialog's confirm button's action. */
public interface DialogConfirmAction {
    void onSuccess();
}
