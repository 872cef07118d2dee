package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list screen's binding: the root, the list and the toolbar row. The country code screen names them countryList
 * and header, the supplementary plan popup (kind 1) planList and toolbar.
 */
public final class CountryCodeBinding {
    public final LinearLayout root;
    public final RecyclerView countryList;
    public final RecyclerView planList;
    public final RowViewBinding header;
    public final RowViewBinding toolbar;
    public final int kind;

    public CountryCodeBinding(LinearLayout root, RecyclerView list, RowViewBinding toolbar, int kind) {
        this.root = root;
        this.countryList = list;
        this.planList = list;
        this.header = toolbar;
        this.toolbar = toolbar;
        this.kind = kind;
    }
}
