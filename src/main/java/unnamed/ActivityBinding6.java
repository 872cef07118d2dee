package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding for activity_my_subscribed_add_ons: the tab strip with its previous and next
 * buttons, the strip of summary cards, the add-on list under a pull-to-refresh, the done button
 * and the toolbar.
 */
public final class ActivityBinding6 implements BindingContract {
    public final LinearLayout rootLayout;
    public final AppCompatTextView doneButton;
    public final LinearLayout previousButton;
    public final LinearLayout nextButton;
    public final RecyclerView addOnsRecyclerView;
    public final RecyclerView summaryRecyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final TabLayout tabLayout;
    public final ToolbarBinding toolbar;

    public ActivityBinding6(LinearLayout rootLayout, AppCompatTextView doneButton, LinearLayout previousButton,
            LinearLayout nextButton, RecyclerView addOnsRecyclerView, RecyclerView summaryRecyclerView,
            SwipeRefreshLayout swipeRefreshLayout, TabLayout tabLayout, ToolbarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.doneButton = doneButton;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.addOnsRecyclerView = addOnsRecyclerView;
        this.summaryRecyclerView = summaryRecyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

    // Kind 8 (activity_pdf_viewer): the same class binds the PDF viewer; its views go to these fields.
    public Object progressLayout;
    public Object fabNext;
    public Object fabPrevious;
    public Object pageCard;
    public Object pageControls;
    public Object pdfList;
    public Object row;
    public AppCompatTextView pageIndicator;
    public int kind;

    public ActivityBinding6(LinearLayout rootLayout, Object progressLayout, Object fabNext, Object fabPrevious,
            Object pageCard, Object pageControls, Object pdfList, Object row, AppCompatTextView pageIndicator, int kind) {
        this(rootLayout, null, null, null, null, null, null, null, null);
        this.progressLayout = progressLayout;
        this.fabNext = fabNext;
        this.fabPrevious = fabPrevious;
        this.pageCard = pageCard;
        this.pageControls = pageControls;
        this.pdfList = pdfList;
        this.row = row;
        this.pageIndicator = pageIndicator;
        this.kind = kind;
    }
}
