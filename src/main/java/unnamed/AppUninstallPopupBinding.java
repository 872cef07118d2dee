/*
 * Inflates the app_uninstall_popup layout without a parent and finds its four child views once, so
 * the popup's host can wire their clicks and place getRoot in a dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import my.yes.myyes4g.R;

/**
 * View binding for the app_uninstall_popup layout: the popup's image, its close button and the two store buttons.
 */
public final class AppUninstallPopupBinding implements BindingContract {
    public final LinearLayout root;
    public final View closeButton;
    public final ImageView popupImage;
    public final Button playStoreButton;
    public final Button huaweiAppGalleryButton;

    private AppUninstallPopupBinding(LinearLayout root) {
        this.root = root;
        closeButton = root.findViewById(R.id.closeButton);
        popupImage = root.findViewById(R.id.popupImage);
        playStoreButton = root.findViewById(R.id.playStoreButton);
        huaweiAppGalleryButton = root.findViewById(R.id.huaweiAppGalleryButton);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static AppUninstallPopupBinding inflate(LayoutInflater inflater) {
        // The cast needs the layout's top element to be a LinearLayout. Because no parent is
        // given, that element's layout_ attributes are not applied here.
        return new AppUninstallPopupBinding((LinearLayout) inflater.inflate(R.layout.app_uninstall_popup, null, false));
    }
}
