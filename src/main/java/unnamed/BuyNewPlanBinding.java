/*
 * Keeps view references for two different screens in one class, and which fields hold views
 * depends on which constructor ran: the first fills the dashboard fields, the second the
 * new-numbers fields, and the fields of the other set stay null. The first constructor stores the
 * views it is given and then looks up more views under root by id, so root must be known before
 * those lookups. The second constructor does no lookups and stores several views under two field
 * names at once. getRoot serves both and returns whichever root the chosen constructor stored.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import my.yes.myyes4g.R;

/**
 * View binding of the dashboard home layout (fragment_dashboard). The constructor takes the views
 * the fragment looked up; the other views of the layout are found under the root by id. The second
 * constructor binds the new-numbers screen (buy_new_plan: its header, the plan category cards, the
 * shop's banners and product sections, the floating bubble), several views under two names.
 */
public final class BuyNewPlanBinding {
    /**
     * Set by both constructors: a ConstraintLayout in the first and a LinearLayout in the second,
     * hence the ViewGroup type.
     */
    public ViewGroup root;
    /**
     * rootLayout and dashboardLayout are set only by the first constructor, to the same object as
     * root, while clRoot is a separate view passed in; the second constructor leaves all three
     * null.
     */
    public ConstraintLayout clRoot, rootLayout, dashboardLayout;
    public ConstraintLayout accountCard, card, planContainer;
    public WebView wvBot;
    public Group contentGroup;
    public LinearLayout balance, cardContainer, usageContainer, llBanner, layoutAccountDetails;
    public MaterialButton buyButton;
    public AppCompatImageView collapsedIcon, help, imageView8, ivRightNav, ivSupplementaryTooltip,
            menuIcon, messageIcon, notifyIcon, refresh, supplementaryPlanTooltip, topup;
    public MaterialCardView cardView;
    public RelativeLayout rlClickable;
    public RecyclerView grid, rvUsageList, rvUsageTabs;
    public SwipeRefreshLayout swipeRefresh;
    public AppCompatTextView tvCustomerName, tvMsisdn, txtCell;
    public FrameLayout webContainer;

    /**
     * Filled only by the id lookups in the first constructor, except floatingBubbleLayout, which
     * the second constructor also sets. findViewById gives null when no view under root has the
     * id, so a caller must null-check these and cast them before using any type-specific method.
     */
    public View footerLayout, progress, msisdnSection, supplementaryPlanSection, rvBannerText, slidingLayout,
            usageLayout, usageCard, quickAccessButton, accountStatusButton, supplementaryButton, infoButton,
            simInstallButton, messageButton, creditCardButton, bannerImage, floatingBubbleLayout, floatingBubbleClose,
            bottomPanelToggle, showContentButton, payBill, more, bannerContainer, tabOne, tabTwo, dotsOne, scrim,
            container, button4, rvQuickOptions, animatedView, bottomPanelLayout, esimView;
    /**
     * Unlike the View fields above, dotsTwo, planUsageTitle and planUsageSubtitle have narrow
     * types, so their id lookups cast on assignment. The constructor throws ClassCastException if
     * the layout's view with that id is of another type.
     */
    public RecyclerView dotsTwo;
    public AppCompatTextView planUsageTitle, planUsageSubtitle;

    /**
     * Set only by the second constructor; in the first they stay null.
     */
    public LinearLayout parentLayout, linearLayoutFullScreenError;
    public HeaderBinding layoutHeader;
    /**
     * nutpCard, singleBroadbandCard and broadbandCard are second names for cardViewNuTP,
     * cardViewHBB and cardViewBBBB: the second constructor stores the same card in each pair.
     */
    public MaterialCardView cardViewDevice, cardViewNuTP, cardViewPostPaid, cardViewPrePaid, cardViewHBB, cardViewBBBB,
            nutpCard, singleBroadbandCard, broadbandCard;
    /**
     * Typed ViewGroup so that the ConstraintLayout and the RelativeLayout passed in fit the same
     * declaration.
     */
    public ViewGroup broadbandLayout, bannerLayout, categoriesLayout;
    /**
     * Holds the same FrameLayout as floatingBubbleLayout when the second constructor runs.
     */
    public View layoutBubble;
    public AppCompatImageView closeButton, floatingBubbleImage, devicesImage, nutpImage, postpaidImage, prepaidImage,
            singleBroadbandImage, broadbandImage;
    /**
     * Four pairs share one list each: imageViewBannerSmall with bannerPager, noMoreBanner with
     * bannerIndicatorList, noNetBroadband with otherProductsList, and buyNewPlanOffersRecyclerView
     * with testSignUpList. Reassigning one field of a pair later does not change the other.
     */
    public RecyclerView imageViewBannerSmall, bannerPager, noMoreBanner, bannerIndicatorList, noNetBroadband,
            otherProductsList, buyNewPlanOffersRecyclerView, testSignUpList;
    public AppCompatTextView devicesTitle, nutpTitle, otherProductsTitle, postpaidTitle, prepaidTitle, singleBroadbandTitle,
            testSignUpTitle, broadbandTitle;

    /**
     * root must be non-null, because the lookups below call findViewById on it and would throw
     * NullPointerException. The passed views are stored first and are not checked against the
     * layout.
     */
    public BuyNewPlanBinding(ConstraintLayout root, ConstraintLayout accountCard, WebView wvBot, Group contentGroup,
            LinearLayout balance, MaterialButton buyButton, ConstraintLayout card, LinearLayout cardContainer,
            LinearLayout usageContainer, AppCompatImageView collapsedIcon, MaterialCardView cardView,
            AppCompatImageView help, AppCompatImageView imageView8, AppCompatImageView ivRightNav,
            AppCompatImageView ivSupplementaryTooltip, AppCompatImageView menuIcon, AppCompatImageView messageIcon,
            AppCompatImageView notifyIcon, AppCompatImageView refresh, AppCompatImageView supplementaryPlanTooltip,
            AppCompatImageView topup, ConstraintLayout clRoot, LinearLayout llBanner, LinearLayout layoutAccountDetails,
            RelativeLayout rlClickable, RecyclerView grid, RecyclerView rvUsageList, RecyclerView rvUsageTabs,
            ConstraintLayout planContainer, SwipeRefreshLayout swipeRefresh, AppCompatTextView tvCustomerName,
            AppCompatTextView tvMsisdn, AppCompatTextView txtCell, FrameLayout webContainer) {
        this.root = root;
        // Three fields alias one object, so code reading rootLayout or dashboardLayout gets the
        // same view as getRoot.
        this.rootLayout = root;
        this.dashboardLayout = root;
        this.accountCard = accountCard;
        this.wvBot = wvBot;
        this.contentGroup = contentGroup;
        this.balance = balance;
        this.buyButton = buyButton;
        this.card = card;
        this.cardContainer = cardContainer;
        this.usageContainer = usageContainer;
        this.collapsedIcon = collapsedIcon;
        this.cardView = cardView;
        this.help = help;
        this.imageView8 = imageView8;
        this.ivRightNav = ivRightNav;
        this.ivSupplementaryTooltip = ivSupplementaryTooltip;
        this.menuIcon = menuIcon;
        this.messageIcon = messageIcon;
        this.notifyIcon = notifyIcon;
        this.refresh = refresh;
        this.supplementaryPlanTooltip = supplementaryPlanTooltip;
        this.topup = topup;
        this.clRoot = clRoot;
        this.llBanner = llBanner;
        this.layoutAccountDetails = layoutAccountDetails;
        this.rlClickable = rlClickable;
        this.grid = grid;
        this.rvUsageList = rvUsageList;
        this.rvUsageTabs = rvUsageTabs;
        this.planContainer = planContainer;
        this.swipeRefresh = swipeRefresh;
        this.tvCustomerName = tvCustomerName;
        this.tvMsisdn = tvMsisdn;
        this.txtCell = txtCell;
        this.webContainer = webContainer;

        // Each lookup searches root itself and its descendants and returns the first view whose id
        // matches, or null when none does. None of the lookups reads another field, so their order
        // here does not matter.
        this.footerLayout = root.findViewById(R.id.footer_layout);
        this.progress = root.findViewById(R.id.progress);
        this.msisdnSection = root.findViewById(R.id.msisdn_section);
        this.supplementaryPlanSection = root.findViewById(R.id.supplementary_plan_section);
        this.rvBannerText = root.findViewById(R.id.rv_banner_text);
        this.slidingLayout = root.findViewById(R.id.sliding_layout);
        this.usageLayout = root.findViewById(R.id.usage_layout);
        this.usageCard = root.findViewById(R.id.usage_card);
        this.quickAccessButton = root.findViewById(R.id.quick_access_button);
        // Bound to the id text_account_status, which does not follow the field's name, so renaming
        // that id in the layout must be matched here.
        this.accountStatusButton = root.findViewById(R.id.text_account_status);
        this.supplementaryButton = root.findViewById(R.id.supplementary_button);
        this.infoButton = root.findViewById(R.id.info_button);
        this.simInstallButton = root.findViewById(R.id.sim_install_button);
        this.messageButton = root.findViewById(R.id.message_button);
        this.creditCardButton = root.findViewById(R.id.credit_card_button);
        this.bannerImage = root.findViewById(R.id.banner_image);
        this.floatingBubbleLayout = root.findViewById(R.id.floating_bubble_layout);
        this.floatingBubbleClose = root.findViewById(R.id.floating_bubble_close);
        this.bottomPanelToggle = root.findViewById(R.id.bottom_panel_toggle);
        this.showContentButton = root.findViewById(R.id.show_content_button);
        this.payBill = root.findViewById(R.id.pay_bill);
        this.more = root.findViewById(R.id.more);
        this.bannerContainer = root.findViewById(R.id.banner_container);
        this.tabOne = root.findViewById(R.id.tab_one);
        this.tabTwo = root.findViewById(R.id.tab_two);
        this.dotsOne = root.findViewById(R.id.dots_one);
        this.dotsTwo = root.findViewById(R.id.dots_two);
        this.scrim = root.findViewById(R.id.scrim);
        this.esimView = root.findViewById(R.id.esim_view);
        this.container = root.findViewById(R.id.container);
        this.button4 = root.findViewById(R.id.button_4);
        this.rvQuickOptions = root.findViewById(R.id.rv_quick_options);
        this.animatedView = root.findViewById(R.id.animated_view);
        this.bottomPanelLayout = root.findViewById(R.id.bottom_panel_layout);
        this.planUsageTitle = root.findViewById(R.id.plan_usage_title);
        this.planUsageSubtitle = root.findViewById(R.id.plan_usage_subtitle);
    }

    /**
     * Returns the root stored by whichever constructor ran, so for the second screen it is the
     * LinearLayout, not the rootLayout field.
     */
    public ViewGroup getRoot() {
        return root;
    }

    /**
     * Runs no id lookups, so every dashboard field stays null apart from floatingBubbleLayout, and
     * the HeaderBinding is taken as the caller built it.
     */
    public BuyNewPlanBinding(LinearLayout rootLayout, ConstraintLayout broadbandLayout, MaterialCardView cardViewDevice,
            MaterialCardView cardViewNuTP, MaterialCardView cardViewPostPaid, MaterialCardView cardViewPrePaid,
            MaterialCardView cardViewHBB, MaterialCardView cardViewBBBB, RelativeLayout bannerLayout,
            AppCompatImageView closeButton, AppCompatImageView floatingBubbleImage, AppCompatImageView devicesImage,
            AppCompatImageView nutpImage, AppCompatImageView postpaidImage, AppCompatImageView prepaidImage,
            AppCompatImageView singleBroadbandImage, AppCompatImageView broadbandImage,
            LinearLayout linearLayoutFullScreenError, ConstraintLayout categoriesLayout, LinearLayout parentLayout,
            RecyclerView imageViewBannerSmall, RecyclerView noMoreBanner, RecyclerView noNetBroadband,
            RecyclerView buyNewPlanOffersRecyclerView, HeaderBinding layoutHeader, FrameLayout layoutBubble,
            AppCompatTextView devicesTitle, AppCompatTextView nutpTitle, AppCompatTextView otherProductsTitle,
            AppCompatTextView postpaidTitle, AppCompatTextView prepaidTitle, AppCompatTextView singleBroadbandTitle,
            AppCompatTextView testSignUpTitle, AppCompatTextView broadbandTitle) {
        // The parameter named rootLayout goes into root; the rootLayout field, a ConstraintLayout,
        // is left null.
        this.root = rootLayout;
        this.parentLayout = parentLayout;
        this.broadbandLayout = broadbandLayout;
        this.cardViewDevice = cardViewDevice;
        // A chained assignment evaluates right to left: nutpCard receives the card first, then
        // cardViewNuTP receives the same reference, so both names refer to one view after
        // construction.
        this.cardViewNuTP = this.nutpCard = cardViewNuTP;
        this.cardViewPostPaid = cardViewPostPaid;
        this.cardViewPrePaid = cardViewPrePaid;
        this.cardViewHBB = this.singleBroadbandCard = cardViewHBB;
        this.cardViewBBBB = this.broadbandCard = cardViewBBBB;
        this.bannerLayout = bannerLayout;
        this.closeButton = closeButton;
        this.floatingBubbleImage = floatingBubbleImage;
        this.devicesImage = devicesImage;
        this.nutpImage = nutpImage;
        this.postpaidImage = postpaidImage;
        this.prepaidImage = prepaidImage;
        this.singleBroadbandImage = singleBroadbandImage;
        this.broadbandImage = broadbandImage;
        this.linearLayoutFullScreenError = linearLayoutFullScreenError;
        this.categoriesLayout = categoriesLayout;
        this.imageViewBannerSmall = this.bannerPager = imageViewBannerSmall;
        this.noMoreBanner = this.bannerIndicatorList = noMoreBanner;
        this.noNetBroadband = this.otherProductsList = noNetBroadband;
        this.buyNewPlanOffersRecyclerView = this.testSignUpList = buyNewPlanOffersRecyclerView;
        this.layoutHeader = layoutHeader;
        // The floating bubble is reachable under both names here, while the first constructor
        // fills floatingBubbleLayout by id lookup instead. Code reading floatingBubbleLayout
        // therefore finds a view after either constructor, but only if the dashboard layout has
        // that id.
        this.layoutBubble = this.floatingBubbleLayout = layoutBubble;
        this.devicesTitle = devicesTitle;
        this.nutpTitle = nutpTitle;
        this.otherProductsTitle = otherProductsTitle;
        this.postpaidTitle = postpaidTitle;
        this.prepaidTitle = prepaidTitle;
        this.singleBroadbandTitle = singleBroadbandTitle;
        this.testSignUpTitle = testSignUpTitle;
        this.broadbandTitle = broadbandTitle;
    }
}
