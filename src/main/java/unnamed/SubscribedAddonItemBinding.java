/*
 * Holds the ten views of one add-on row, which are set once through the constructor and never
 * changed, so a view holder can copy them. root is the row itself and becomes the holder's item
 * view. The other fields are children that the caller looked up before building this object. No
 * lookups or null checks happen here: whatever the caller passes, null included, is stored as it
 * is.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Views of one subscribed add-on row (layout 2131558798), in the order the adapter looks them up.
 */
public final class SubscribedAddonItemBinding {
    public final LinearLayout root;
    public final ProgressBar progressBar;
    public final AppCompatTextView titleView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView usedDataView;
    public final AppCompatTextView balanceDataView;
    public final AppCompatTextView validityView;
    public final AppCompatTextView unlimitedVoiceView;
    public final AppCompatTextView usedLabelView;
    public final View usageDetailsView;

    public SubscribedAddonItemBinding(LinearLayout root, ProgressBar progressBar, AppCompatTextView titleView,
            AppCompatTextView subtitleView, AppCompatTextView usedDataView, AppCompatTextView balanceDataView,
            AppCompatTextView validityView, AppCompatTextView unlimitedVoiceView, AppCompatTextView usedLabelView,
            View usageDetailsView) {
        this.root = root;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.usedDataView = usedDataView;
        this.balanceDataView = balanceDataView;
        this.validityView = validityView;
        this.unlimitedVoiceView = unlimitedVoiceView;
        this.usedLabelView = usedLabelView;
        this.usageDetailsView = usageDetailsView;
    }
}
