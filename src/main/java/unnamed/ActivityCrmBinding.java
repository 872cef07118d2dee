package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import my.yes.myyes4g.R;

/**
 * View binding of the dashboard's reload-options dialog (dialog_reload_options.xml): scan a reload
 * card or reload online, and a close icon.
 */
public final class ActivityCrmBinding {
    public final LinearLayout layoutRoot;
    public final LinearLayout llOptionOne;
    public final LinearLayout llOptionTwo;
    public final AppCompatImageView ivClose;

    private ActivityCrmBinding(LinearLayout layoutRoot, LinearLayout llOptionOne, LinearLayout llOptionTwo,
            AppCompatImageView ivClose) {
        this.layoutRoot = layoutRoot;
        this.llOptionOne = llOptionOne;
        this.llOptionTwo = llOptionTwo;
        this.ivClose = ivClose;
    }

    public static ActivityCrmBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_reload_options, null, false);
        return new ActivityCrmBinding((LinearLayout) root, root.findViewById(R.id.llOptionOne),
                root.findViewById(R.id.llOptionTwo), root.findViewById(R.id.ivClose));
    }

    // Kind 7: the roaming pass list (activity_crm.xml): the passes' layout, their list and the toolbar.
    public Object prebookLayout;
    public Object list;
    public Object header;
    // Kind 9: the support hub (activity_crm.xml): its pager, tab strip and header.
    public Object viewPager;
    public Object tabLayout;
    // Kind 13: the support hub's enquiries page (activity_crm.xml): its list (recyclerView, the prebookLayout
    // slot as the porting screens name it), pull-to-refresh and empty text.
    public Object swipeRefreshLayout;
    public Object textView;
    // Kind 10: the chat transcripts screen (activity_ym_chat_transcript.xml): its list, toolbar and empty text.
    public Object viewOne;
    public Object viewTwo;
    public Object emptyText;

    public ActivityCrmBinding(LinearLayout layoutRoot, Object prebookLayout, Object list, Object header, int kind) {
        this.layoutRoot = layoutRoot;
        this.llOptionOne = null;
        this.llOptionTwo = null;
        this.ivClose = null;
        this.prebookLayout = prebookLayout;
        this.list = list;
        this.header = header;
        if (kind == 9) {
            this.viewPager = prebookLayout;
            this.tabLayout = list;
        }
        if (kind == 10) {
            this.viewOne = prebookLayout;
            this.viewTwo = list;
            this.emptyText = header;
        }
        if (kind == 13) {
            this.swipeRefreshLayout = list;
            this.textView = header;
        }
        if (kind == 6) {
            this.captureButton = (AppCompatImageView) prebookLayout;
            this.controls = (ItemViewBinding) list;
            this.previewView = (PreviewView) header;
        }
    }
    // Kind 6: the ID camera (activity_id_verification_camerax.xml): the capture button, the toolbar's controls
    // and the view finder.
    public AppCompatImageView captureButton;
    public ItemViewBinding controls;
    public PreviewView previewView;

    // Kind 0: the cash-out in-progress popup (activity_cash_out_in_progress_popup.xml): its banner and the
    // two close views.
    public Object banner;
    public Object closeImage;
    public Object closeText;

    public ActivityCrmBinding(ConstraintLayout root, AppCompatImageView banner, AppCompatImageView closeImage,
            AppCompatTextView closeText, int kind) {
        this.layoutRoot = null;
        this.llOptionOne = null;
        this.llOptionTwo = null;
        this.ivClose = null;
        this.banner = banner;
        this.closeImage = closeImage;
        this.closeText = closeText;
    }
}
