/*
 * Wraps the splash layout's root and its two text views. All three are found once, when inflate
 * builds the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import my.yes.myyes4g.R;

/**
 * View binding of the splash screen's layout (activity_home).
 */
public final class HomeBinding {
    public final RelativeLayout root;
    public final TextView versionText;
    public final TextView copyrightText;

    private HomeBinding(RelativeLayout root, TextView versionText, TextView copyrightText) {
        this.root = root;
        this.versionText = versionText;
        this.copyrightText = copyrightText;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    public static HomeBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_home, null, false);
        // The root is cast to RelativeLayout. The two text lookups are not checked, so a missing
        // id leaves that field null.
        return new HomeBinding((RelativeLayout) root, root.findViewById(R.id.version_text), root.findViewById(R.id.copyright_text));
    }
}
