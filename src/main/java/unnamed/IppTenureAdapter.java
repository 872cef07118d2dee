package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import my.yes.myyes4g.R;

/**
 * A spinner's adapter over a list of texts, one spinner_row each; it shows the list it was given,
 * so notifyDataSetChanged shows the entries added to it later.
 */
public final class IppTenureAdapter extends ArrayAdapter<String> {
    public IppTenureAdapter(Context context, List<String> items) {
        super(context, R.layout.spinner_row, items);
    }
}
