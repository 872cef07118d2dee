package unnamed;

import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of a merchant row: banner, the row's layout and its two texts; kind 6 is the web page
 * fragment's layout (its pull-to-refresh layout and web view); kind 5 the device plan's plan list.
 */
public final class SubCategoryItemBinding {
    public final ViewGroup root;
    public final ShapeableImageView banner;
    public final ConstraintLayout content;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;
    public final Object swipeRefresh;
    public final Object webView;
    public android.view.View icon;
    public PlanSummaryContentBinding summary;
    public androidx.recyclerview.widget.RecyclerView recycler;

    /** Kind 5: the device plan's plan list (plan_upgrade_summary): its summary and the plans. */
    public SubCategoryItemBinding(ConstraintLayout root, PlanSummaryContentBinding summary, androidx.recyclerview.widget.RecyclerView recycler, int kind) {
        this((ViewGroup) root, (Object) null, (Object) null, kind);
        this.summary = summary;
        this.recycler = recycler;
    }

    public SubCategoryItemBinding(ConstraintLayout root, ShapeableImageView banner, ConstraintLayout content, AppCompatTextView firstText, AppCompatTextView secondText) {
        this.root = root;
        this.banner = banner;
        this.content = content;
        this.firstText = firstText;
        this.secondText = secondText;
        this.swipeRefresh = null;
        this.webView = null;
    }

    /** Kind 7: the bill payment screen's info popup (bill_payment_info), with its icon. */
    public static SubCategoryItemBinding inflate(android.view.LayoutInflater inflater) {
        ViewGroup root = (ViewGroup) inflater.inflate(my.yes.myyes4g.R.layout.bill_payment_info, null, false);
        SubCategoryItemBinding binding = new SubCategoryItemBinding(root, null, null, 7);
        binding.icon = root.findViewById(my.yes.myyes4g.R.id.bpInfoPopupIcon);
        return binding;
    }

    public SubCategoryItemBinding(ViewGroup root, Object swipeRefresh, Object webView, int kind) {
        this.root = root;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
        this.banner = null;
        this.content = null;
        this.firstText = null;
        this.secondText = null;
    }
}
