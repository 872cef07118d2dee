/*
 * Contract for content that can be dismissed, reports its visibility and exposes a DropdownPopup.
 */
package unnamed;

public interface DismissableContent {
    void dismiss();

    DropdownPopup getPresenter();

    boolean isVisible();

    void onHidden();
}
