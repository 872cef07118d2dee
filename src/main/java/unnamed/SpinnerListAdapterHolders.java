package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

// The row holders of SpinnerListAdapter's kinds of list: a row's text and its container.

final class MasterViewHolder {
    TextView textView;
    LinearLayout container;
}

final class MasterListViewHolder {
    TextView textView;
    LinearLayout container;
}

final class FpxViewHolder {
    TextView textView;
    LinearLayout container;
}

final class LayoutViews {
    TextView textView;
    LinearLayout container;
}

final class AddressViewHolder {
    TextView textView;
    LinearLayout container;
}
