/*
 * Gathers the views of many unrelated screens into one class, one field group per screen. Each
 * group is filled by its own constructor or by one of the static bind and inflate helpers. The
 * first block of fields, and the sheet fields after it, are final, so every constructor either
 * writes null into the ones it does not use or delegates to the eight-parameter LinearLayout
 * constructor, which does so. The remaining groups are mutable and stay null unless their own
 * builder sets them. A reader must know which builder made an instance before reading any field,
 * getRoot included.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

/**
 * Binding of the plan upgrade type popup: the plan-only and plan-with-device cards, the title,
 * the selected line's number and plan, and the line selector with its swap icon. Also the port-in confirmation's
 * binding (activity_mnp_switch_to_yes_confirm, second constructor): its cancel and confirm buttons, toolbar, the YES
 * line's number (msisdnText), the note, the number being ported in and its operator.
 */
public final class ActivityDeviceExtraAccessoriesBinding {
    /**
     * Read by getRoot; the sheet, plan-card and passport builders leave it null.
     */
    public final LinearLayout rootView;
    public final MaterialCardView planOnlyCard;
    public final MaterialCardView planWithDeviceCard;
    public final AppCompatImageView swapIcon;
    public final AppCompatTextView titleText;
    /**
     * Final but shared: the port-in constructor stores its own number text here too, so what this
     * view shows depends on the builder.
     */
    public final AppCompatTextView msisdnText;
    public final AppCompatTextView packageText;
    public final MaterialCardView accountSelectorCard;
    /**
     * These fields are no longer final; the port-in constructor sets them, and bind also uses
     * noteText for the due-date label.
     */
    public LinearLayout cancelButton;
    public LinearLayout confirmButton;
    public RowViewBinding rowBinding;
    public AppCompatTextView noteText;
    public AppCompatTextView numberText;
    public AppCompatTextView operatorText;
    /** The supplementary plan popup's plan card (item_supplementary_plan). */
    public MaterialCardView rootCard;
    public MaterialCardView cardView;
    public AppCompatImageView iconImage;
    public LinearLayout container;
    public AppCompatTextView badgeText;
    public AppCompatTextView subtitleText;
    public AppCompatTextView priceText;
    /** The plan upgrade screen's plan sheet: its root, confirm and cancel, the 5G and terms boxes with their texts, notes, name and price. */
    public final NestedScrollView sheetRoot;
    /**
     * Typed as Object, so readers must cast to the view type the caller passed; a mismatch shows
     * only at that cast.
     */
    public final Object button;
    public final Object button1;
    public final Object checkBox1;
    public final Object checkBox2;
    public final Object fiveGLayout;
    public final Object notesLayout;
    public final Object planNameText;
    public final Object planPriceText;
    public final Object termsText;
    public final Object fiveGText;

    /**
     * The constructor the others build on: bind, the private three-argument constructor and the
     * face-camera constructor all reach it. Besides its own views, it nulls the sheet's final
     * fields.
     */
    public ActivityDeviceExtraAccessoriesBinding(LinearLayout rootView, MaterialCardView planOnlyCard,
            MaterialCardView planWithDeviceCard, AppCompatImageView swapIcon, AppCompatTextView titleText,
            AppCompatTextView msisdnText, AppCompatTextView packageText, MaterialCardView accountSelectorCard) {
        this.rootView = rootView;
        this.planOnlyCard = planOnlyCard;
        this.planWithDeviceCard = planWithDeviceCard;
        this.swapIcon = swapIcon;
        this.titleText = titleText;
        this.msisdnText = msisdnText;
        this.packageText = packageText;
        this.accountSelectorCard = accountSelectorCard;
        this.sheetRoot = null;
        // Each assignment yields the null it stores, so one chained statement assigns every final
        // in the group exactly once, as Java requires on each constructor path.
        this.button = this.button1 = this.checkBox1 = this.checkBox2 = this.fiveGLayout = this.notesLayout = null;
        this.planNameText = this.planPriceText = this.termsText = this.fiveGText = null;
    }

    /**
     * Builds the plan sheet with rootView null, so getRoot returns null here and sheetRoot serves
     * as the root.
     */
    public ActivityDeviceExtraAccessoriesBinding(NestedScrollView sheetRoot, Object button, Object button1, Object checkBox1,
            Object checkBox2, Object fiveGLayout, Object notesLayout, Object planNameText, Object planPriceText,
            Object termsText, Object fiveGText) {
        this.rootView = null;
        this.planOnlyCard = this.planWithDeviceCard = this.accountSelectorCard = null;
        this.swapIcon = null;
        this.titleText = this.msisdnText = this.packageText = null;
        this.sheetRoot = sheetRoot;
        this.button = button;
        this.button1 = button1;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.fiveGLayout = fiveGLayout;
        this.notesLayout = notesLayout;
        this.planNameText = planNameText;
        this.planPriceText = planPriceText;
        this.termsText = termsText;
        this.fiveGText = fiveGText;
    }

    /**
     * Sets every first-block final, keeping only msisdnText from the arguments, then fills the
     * port-in fields that are not final.
     */
    public ActivityDeviceExtraAccessoriesBinding(LinearLayout rootView, LinearLayout cancelButton,
            LinearLayout confirmButton, RowViewBinding rowBinding, AppCompatTextView msisdnText,
            AppCompatTextView noteText, AppCompatTextView numberText, AppCompatTextView operatorText) {
        this.rootView = rootView;
        this.planOnlyCard = null;
        this.planWithDeviceCard = null;
        this.swapIcon = null;
        this.titleText = null;
        this.msisdnText = msisdnText;
        this.packageText = null;
        this.accountSelectorCard = null;
        this.sheetRoot = null;
        this.button = this.button1 = this.checkBox1 = this.checkBox2 = this.fiveGLayout = this.notesLayout = null;
        this.planNameText = this.planPriceText = this.termsText = this.fiveGText = null;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.rowBinding = rowBinding;
        this.noteText = noteText;
        this.numberText = numberText;
        this.operatorText = operatorText;
    }

    // The pay-for-others bill screen's summary (layout_quick_pay_bill_summary, bind): the labels and values of the
    // overdue amount, the last bill date and the due date.
    public AppCompatTextView headingText;
    public AppCompatTextView subheadingText;
    public AppCompatTextView overdueAmountText;
    public AppCompatTextView lastBillDateText;
    public AppCompatTextView billDueDateText;

    public static ActivityDeviceExtraAccessoriesBinding bind(android.view.View root) {
        // The MaterialCardView cast selects the plan-popup constructor over the port-in and
        // face-camera overloads, which also take a LinearLayout followed by seven more arguments.
        ActivityDeviceExtraAccessoriesBinding b = new ActivityDeviceExtraAccessoriesBinding((LinearLayout) root,
                (MaterialCardView) null, null, null, null, null, null, null);
        // container and rootView both point at the cast root; the cast throws ClassCastException
        // if the bound view is not a LinearLayout.
        b.container = (LinearLayout) root;
        b.headingText = root.findViewById(my.yes.myyes4g.R.id.qpbOverdueLabel);
        b.subheadingText = root.findViewById(my.yes.myyes4g.R.id.qpbLastBillLabel);
        // findViewById gives null for any id not in root's tree, and the field then stays null
        // without an error being raised here.
        b.noteText = root.findViewById(my.yes.myyes4g.R.id.qpbDueLabel);
        b.overdueAmountText = root.findViewById(my.yes.myyes4g.R.id.qpbOverdueAmount);
        b.lastBillDateText = root.findViewById(my.yes.myyes4g.R.id.qpbLastBillDate);
        b.billDueDateText = root.findViewById(my.yes.myyes4g.R.id.qpbDueDate);
        return b;
    }

    // The support hub's line picker (popup_yes_care_accounts.xml): its root, the lines' list and the footer.
    public Object rootLayout;
    public Object recyclerView;
    public Object footer;

    /**
     * Private base for the inflate helpers and the passport constructor. It runs the plan-popup
     * constructor with only rootView set, then records the line picker's two views; builders for
     * other screens pass null for these.
     */
    private ActivityDeviceExtraAccessoriesBinding(LinearLayout rootView, Object recyclerView, Object footer) {
        this(rootView, (com.google.android.material.card.MaterialCardView) null, null, null, null, null, null, null);
        // rootLayout aliases rootView, so both are null when the passport constructor passes a
        // null root.
        this.rootLayout = rootView;
        this.recyclerView = recyclerView;
        this.footer = footer;
    }

    public static ActivityDeviceExtraAccessoriesBinding inflate(android.view.LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller is responsible for adding the
        // returned root to a window or dialog.
        android.view.View root = inflater.inflate(my.yes.myyes4g.R.layout.popup_yes_care_accounts, null, false);
        // Throws ClassCastException if the inflated root is not a LinearLayout; the list and
        // footer are stored untyped, as Object.
        return new ActivityDeviceExtraAccessoriesBinding((LinearLayout) root, root.findViewById(my.yes.myyes4g.R.id.rvYesCareAccounts),
                root.findViewById(my.yes.myyes4g.R.id.yesCareAccountsFooter));
    }

    /**
     * The card goes to rootCard rather than rootView, so getRoot returns null for a binding built
     * here.
     */
    public ActivityDeviceExtraAccessoriesBinding(MaterialCardView rootCard, AppCompatImageView iconImage,
            MaterialCardView cardView, LinearLayout container, AppCompatTextView titleText,
            AppCompatTextView subtitleText, AppCompatTextView badgeText, AppCompatTextView priceText) {
        this.rootView = null;
        this.planOnlyCard = this.planWithDeviceCard = this.accountSelectorCard = null;
        this.swapIcon = null;
        // titleText is a final first-block field shared with the upgrade popup; here it holds the
        // plan card's title.
        this.titleText = titleText;
        this.msisdnText = this.packageText = null;
        this.sheetRoot = null;
        this.button = this.button1 = this.checkBox1 = this.checkBox2 = this.fiveGLayout = this.notesLayout = null;
        this.planNameText = this.planPriceText = this.termsText = this.fiveGText = null;
        this.rootCard = rootCard;
        this.iconImage = iconImage;
        this.cardView = cardView;
        this.container = container;
        this.badgeText = badgeText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

    /**
     * Returns null for bindings made by the sheet, plan-card and passport constructors; the others
     * return the LinearLayout they were given or inflated.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    // The MyDigital ID verification screen (activity_my_digital_face_recognition.xml): its toolbar, the notice with its
    // close icon, the instruction, the retry steps, the waiting row and the button's compose view.
    public PlanCardBinding toolbar;
    public LinearLayout backgroundLayout;
    public LinearLayout noticeLayout;
    public AppCompatImageView closeImage;
    public AppCompatTextView instructionText;
    public LinearLayout stepsLayout;
    public LinearLayout loadingLayout;
    public androidx.compose.ui.platform.ComposeView composeView;

    public static ActivityDeviceExtraAccessoriesBinding inflateMyDigitalId(android.view.LayoutInflater inflater) {
        android.view.View root = inflater.inflate(my.yes.myyes4g.R.layout.activity_my_digital_face_recognition, null, false);
        // Goes through the private constructor with the root and two nulls, so rootView and
        // rootLayout are set while recyclerView and footer stay null.
        ActivityDeviceExtraAccessoriesBinding binding = new ActivityDeviceExtraAccessoriesBinding((LinearLayout) root, null, null);
        // backgroundLayout is a third name for the same root view.
        binding.backgroundLayout = (LinearLayout) root;
        binding.toolbar = PlanCardBinding.bind(root.findViewById(my.yes.myyes4g.R.id.mdiToolbar));
        binding.noticeLayout = root.findViewById(my.yes.myyes4g.R.id.mdiNoticeLayout);
        binding.closeImage = root.findViewById(my.yes.myyes4g.R.id.mdiCloseImage);
        binding.instructionText = root.findViewById(my.yes.myyes4g.R.id.mdiInstructionText);
        binding.stepsLayout = root.findViewById(my.yes.myyes4g.R.id.mdiStepsLayout);
        binding.loadingLayout = root.findViewById(my.yes.myyes4g.R.id.mdiLoadingLayout);
        // Each lookup is unchecked. A missing id leaves its field null, and a view of another type
        // makes the assignment throw ClassCastException during inflate.
        binding.composeView = root.findViewById(my.yes.myyes4g.R.id.mdiComposeView);
        return binding;
    }

    // The passport country picker (activity_passport_country.xml): its root, Confirm (countryContainer), the error row,
    // close, the list's opener (nextButton), the spinner and the two texts.
    public androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    public LinearLayout countryContainer;
    public LinearLayout errorLayout;
    public AppCompatImageView closeButton;
    public android.view.View nextButton;
    public android.widget.Spinner countrySpinner;
    public AppCompatTextView firstTextView;
    public AppCompatTextView secondTextView;

    public ActivityDeviceExtraAccessoriesBinding(androidx.constraintlayout.widget.ConstraintLayout constraintRoot,
            LinearLayout countryContainer, LinearLayout errorLayout, AppCompatImageView closeButton,
            android.view.View nextButton, android.widget.Spinner countrySpinner, AppCompatTextView firstTextView,
            AppCompatTextView secondTextView) {
        // The LinearLayout cast picks the private three-argument constructor, so rootView and
        // rootLayout both end up null and constraintRoot is this screen's root.
        this((LinearLayout) null, null, null);
        this.constraintRoot = constraintRoot;
        this.countryContainer = countryContainer;
        this.errorLayout = errorLayout;
        this.closeButton = closeButton;
        this.nextButton = nextButton;
        this.countrySpinner = countrySpinner;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
    }

    // The recontract's extras step (DeviceExtraAccessoriesActivity, activity_device_extras.xml): the steps header, the
    // add-on and accessory lists with their titles, the empty note and the order summary below them (content; the
    // observer names it contentSection, and the lists addonRecyclerView and accessoriesRecyclerView).
    public ExtrasHeader header;
    public ExtrasContent content;
    /**
     * content and contentSection name one ExtrasContent and so share its fields; assigning either
     * name later breaks that link.
     */
    public ExtrasContent contentSection;
    public androidx.recyclerview.widget.RecyclerView addonList;
    public androidx.recyclerview.widget.RecyclerView accessoryList;
    public androidx.recyclerview.widget.RecyclerView addonRecyclerView;
    public androidx.recyclerview.widget.RecyclerView accessoriesRecyclerView;
    public AppCompatTextView addonTitleText;
    public android.view.View accessoriesTitleLayout;
    public AppCompatTextView emptyText;

    /**
     * In this class only inflateExtras fills it; any field it does not set stays null.
     */
    public static final class ExtrasHeader {
        public android.view.View header;
        public android.view.View backButton;
        public AppCompatTextView step2;
        public AppCompatTextView step3;
        public AppCompatTextView step4;
        public AppCompatTextView step5;
        public android.view.View stepTrack;
        public android.view.View stepDivider;
        public AppCompatTextView labelFirst;
        public AppCompatTextView labelSecond;
        public AppCompatTextView labelThird;
        public AppCompatTextView titleText;
    }

    /**
     * inflateExtras creates one instance for each binding and stores it under both content and
     * contentSection.
     */
    public static final class ExtrasContent {
        public android.view.View contentLayout;
        public android.view.View arrowIcon;
        public android.view.View headerLayout;
        public android.view.View footerLayout;
        public android.view.View expandButton;
        public android.view.View collapseButton;
        public AppCompatTextView labelText;
        public AppCompatTextView feeNote;
        public AppCompatTextView deviceBrand;
        public AppCompatTextView deviceName;
        public AppCompatTextView deviceSpec;
        public AppCompatTextView rrpText;
        public AppCompatTextView perMonthText;
        public AppCompatTextView totalText;
        public LinearLayout paymentItems;
        public LinearLayout summaryContainer;
        public android.view.View divider;
        public android.view.View detailsScroll;
    }

    public static ActivityDeviceExtraAccessoriesBinding inflateExtras(android.view.LayoutInflater inflater) {
        android.view.View root = inflater.inflate(my.yes.myyes4g.R.layout.activity_device_extras, null, false);
        // The private constructor leaves the line-picker fields null. Everything below is looked
        // up directly from the inflated root, so each id must exist in activity_device_extras.
        ActivityDeviceExtraAccessoriesBinding b = new ActivityDeviceExtraAccessoriesBinding((LinearLayout) root, null, null);
        ExtrasHeader h = new ExtrasHeader();
        h.header = root.findViewById(my.yes.myyes4g.R.id.dxaHeader);
        h.backButton = root.findViewById(my.yes.myyes4g.R.id.dxaBack);
        h.step2 = root.findViewById(my.yes.myyes4g.R.id.dxaStep2);
        h.step3 = root.findViewById(my.yes.myyes4g.R.id.dxaStep3);
        h.step4 = root.findViewById(my.yes.myyes4g.R.id.dxaStep4);
        h.step5 = root.findViewById(my.yes.myyes4g.R.id.dxaStep5);
        h.stepTrack = root.findViewById(my.yes.myyes4g.R.id.dxaStepTrack);
        h.stepDivider = root.findViewById(my.yes.myyes4g.R.id.dxaStepDivider);
        h.labelFirst = root.findViewById(my.yes.myyes4g.R.id.dxaLabelFirst);
        h.labelSecond = root.findViewById(my.yes.myyes4g.R.id.dxaLabelSecond);
        h.labelThird = root.findViewById(my.yes.myyes4g.R.id.dxaLabelThird);
        h.titleText = root.findViewById(my.yes.myyes4g.R.id.dxaTitle);
        b.header = h;
        ExtrasContent c = new ExtrasContent();
        c.contentLayout = root.findViewById(my.yes.myyes4g.R.id.dxaContent);
        c.arrowIcon = root.findViewById(my.yes.myyes4g.R.id.dxaArrow);
        c.headerLayout = root.findViewById(my.yes.myyes4g.R.id.dxaSummaryHeader);
        c.footerLayout = root.findViewById(my.yes.myyes4g.R.id.dxaFooter);
        c.expandButton = root.findViewById(my.yes.myyes4g.R.id.dxaExpandButton);
        // collapseButton holds the view whose id is dxaProceedButton, so code using this field
        // gets that view.
        c.collapseButton = root.findViewById(my.yes.myyes4g.R.id.dxaProceedButton);
        c.labelText = root.findViewById(my.yes.myyes4g.R.id.dxaLabel);
        c.feeNote = root.findViewById(my.yes.myyes4g.R.id.dxaFeeNote);
        c.deviceBrand = root.findViewById(my.yes.myyes4g.R.id.dxaBrand);
        c.deviceName = root.findViewById(my.yes.myyes4g.R.id.dxaDeviceName);
        c.deviceSpec = root.findViewById(my.yes.myyes4g.R.id.dxaDeviceSpec);
        c.rrpText = root.findViewById(my.yes.myyes4g.R.id.dxaRrp);
        c.perMonthText = root.findViewById(my.yes.myyes4g.R.id.dxaPerMonth);
        c.totalText = root.findViewById(my.yes.myyes4g.R.id.dxaTotal);
        c.paymentItems = root.findViewById(my.yes.myyes4g.R.id.dxaPaymentItems);
        c.summaryContainer = root.findViewById(my.yes.myyes4g.R.id.dxaSummaryRows);
        c.divider = root.findViewById(my.yes.myyes4g.R.id.dxaDivider);
        c.detailsScroll = root.findViewById(my.yes.myyes4g.R.id.dxaDetailsScroll);
        // Both fields refer to one object, so a change made through content is visible through
        // contentSection.
        b.content = b.contentSection = c;
        // Likewise, each list has two fields that refer to the same RecyclerView.
        b.addonList = b.addonRecyclerView = root.findViewById(my.yes.myyes4g.R.id.dxaAddonList);
        b.accessoryList = b.accessoriesRecyclerView = root.findViewById(my.yes.myyes4g.R.id.dxaAccessoryList);
        b.addonTitleText = root.findViewById(my.yes.myyes4g.R.id.dxaAddonTitle);
        b.accessoriesTitleLayout = root.findViewById(my.yes.myyes4g.R.id.dxaAccessoriesTitle);
        b.emptyText = root.findViewById(my.yes.myyes4g.R.id.dxaEmptyText);
        return b;
    }

    // The face camera (FaceDetectionCameraActivity, activity_face_detection_camera.xml): the camera, the circle mask
    // over it and their frame, the capture button, the toolbar, the hint and the step's instruction.
    public com.otaliastudios.cameraview.CameraView cameraView;
    public my.yes.myyes4g.utils.CircleCameraMaskPreview maskPreview;
    public android.widget.FrameLayout previewFrame;
    public AppCompatImageView captureButton;
    public ItemViewBinding includedBinding;
    public AppCompatTextView hintText;

    /**
     * Delegates through the MaterialCardView cast to the plan-popup constructor for the finals and
     * rootView, then fills the camera group.
     */
    public ActivityDeviceExtraAccessoriesBinding(LinearLayout rootView, com.otaliastudios.cameraview.CameraView cameraView,
            my.yes.myyes4g.utils.CircleCameraMaskPreview maskPreview, android.widget.FrameLayout previewFrame,
            AppCompatImageView captureButton, ItemViewBinding includedBinding, AppCompatTextView hintText,
            AppCompatTextView instructionText) {
        this(rootView, (MaterialCardView) null, null, null, null, null, null, null);
        this.cameraView = cameraView;
        this.maskPreview = maskPreview;
        this.previewFrame = previewFrame;
        this.captureButton = captureButton;
        this.includedBinding = includedBinding;
        this.hintText = hintText;
        // instructionText belongs to the ID verification group above; the face camera stores its
        // step instruction in that same field.
        this.instructionText = instructionText;
    }
}
