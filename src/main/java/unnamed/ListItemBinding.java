package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import my.yes.myyes4g.R;

/**
 * A title and value row (layout list_item_title_value), inflated without a parent: the package
 * screen's payment breakdown rows.
 */
public final class ListItemBinding {
    public final View root;
    public final AppCompatTextView title;
    public final AppCompatTextView subtitle;

    private ListItemBinding(View root) {
        this.root = root;
        this.title = root.findViewById(R.id.listItemTitle);
        this.subtitle = root.findViewById(R.id.listItemValue);
    }

    public static ListItemBinding inflate(LayoutInflater inflater) {
        return new ListItemBinding(inflater.inflate(R.layout.list_item_title_value, null, false));
    }
}
