/*
 * RecyclerView adapter whose type value, fixed at construction, picks one row kind for every row:
 * images loaded with Coil, a static two-text row, eSIM installation guide steps, or merchant cards
 * that open the merchant on tap. onCreateViewHolder inflates the matching layout and checks its
 * required children. onBindViewHolder casts the holder and the item at the position to that kind's
 * classes, and getItemCount reports the list size. The type must therefore match both the item
 * class in items and the holder class created, or the casts throw.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.request.ImageRequest;
import coil3.request.ImageRequests_androidKt;
import coil3.size.SizeResolver;

import java.util.ArrayList;

import kotlin.collections.MapsKt;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.activity.rewards.MerchantListActivity;
import my.yes.myyes4g.model.ESimInstallationGuideStep;
import my.yes.myyes4g.webservices.response.crmrnr.merchant.MerchantDetails;

public final class MultiTypeAdapter extends RecyclerView.Adapter {

    // Selects the item layout and binding used by this adapter.
    public final int type;
    /**
     * The element class depends on type: anything Coil accepts as request data for 0,
     * ESimInstallationGuideStep for 2, and MerchantDetails for any other value; type 1 uses only
     * the list's size.
     */
    public ArrayList items;

    public MultiTypeAdapter(int i, ArrayList arrayList) {
        this.type = i;
        this.items = arrayList;
    }

    /**
     * Leaves items null, so items must be assigned before the RecyclerView asks for the item count
     * or binds a row.
     */
    public MultiTypeAdapter(int i) {
        this.type = i;
        this.items = null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.type) {
            case 0:
                // Each case builds its holder only if every required child is found; otherwise it
                // logs the resource name of the first missing ID and returns null.
                View view = Utility.inflate(viewGroup, 2131558753, viewGroup, false);
                ShapeableImageView shapeableImageView = (ShapeableImageView) ViewFinder.findChildViewById(view, 2131362778);
                if (shapeableImageView != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    LayoutBinding2 imageItemBinding = new LayoutBinding2(constraintLayout, shapeableImageView, 6);
                    return new BindingViewHolder(imageItemBinding);
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(2131362778)));
                return null;
            case 1:
                View view2 = Utility.inflate(viewGroup, 2131558751, viewGroup, false);
                ConstraintLayout constraintLayout2 = (ConstraintLayout) view2;
                // Holds the ID being checked so the log names whichever text view was absent, e.g.
                // 2131363754 when only the first was found.
                int missingViewId = 2131363751;
                if (((AppCompatTextView) ViewFinder.findChildViewById(view2, 2131363751)) != null) {
                    int secondTextViewId = 2131363754;
                    if (((AppCompatTextView) ViewFinder.findChildViewById(view2, 2131363754)) != null) {
                        // Both text views are looked up only to verify they exist; the holder gets
                        // just the root.
                        return new SimpleViewHolder(constraintLayout2);
                    }
                    missingViewId = secondTextViewId;
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view2.getResources().getResourceName(missingViewId)));
                return null;
            case 2:
                // Throws NullPointerException on a null parent before inflating.
                viewGroup.getClass();
                View view3 = Utility.inflate(viewGroup, 2131558775, viewGroup, false);
                // Advanced before each lookup so that, at the failure log, it names the step view
                // that was not found.
                int missingStepViewId = 2131362807;
                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChildViewById(view3, 2131362807);
                if (appCompatImageView != null) {
                    missingStepViewId = 2131364163;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChildViewById(view3, 2131364163);
                    if (appCompatTextView != null) {
                        missingStepViewId = 2131364165;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewFinder.findChildViewById(view3, 2131364165);
                        if (appCompatTextView2 != null) {
                            ConstraintLayout constraintLayout3 = (ConstraintLayout) view3;
                            EtcStepItemBinding etcStepItemBinding = new EtcStepItemBinding(constraintLayout3, appCompatImageView, appCompatTextView, appCompatTextView2, 0);
                            return new InstallationGuideViewHolder(etcStepItemBinding);
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view3.getResources().getResourceName(missingStepViewId)));
                return null;
            // Any type other than 0, 1 or 2 builds the merchant row.
            default:
                viewGroup.getClass();
                View view4 = Utility.inflate(viewGroup, 2131558787, viewGroup, false);
                int missingMerchantViewId = 2131362743;
                ShapeableImageView shapeableImageView2 = (ShapeableImageView) ViewFinder.findChildViewById(view4, 2131362743);
                if (shapeableImageView2 != null) {
                    ConstraintLayout constraintLayout4 = (ConstraintLayout) view4;
                    missingMerchantViewId = 2131363897;
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewFinder.findChildViewById(view4, 2131363897);
                    if (appCompatTextView3 != null) {
                        missingMerchantViewId = 2131363898;
                        AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewFinder.findChildViewById(view4, 2131363898);
                        if (appCompatTextView4 != null) {
                            // The root ConstraintLayout is passed twice, once as the binding root
                            // and once as a child slot.
                            SubCategoryItemBinding subCategoryItemBinding = new SubCategoryItemBinding(constraintLayout4, shapeableImageView2, constraintLayout4, appCompatTextView3, appCompatTextView4);
                            return new MerchantViewHolder(subCategoryItemBinding);
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view4.getResources().getResourceName(missingMerchantViewId)));
                return null;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder qVar, int position) {
        switch (this.type) {
            case 0:
                BindingViewHolder bindingViewHolder = (BindingViewHolder) qVar;
                ShapeableImageView shapeableImageView = (ShapeableImageView) bindingViewHolder.binding.content;
                Object obj = this.items.get(position);
                // Type 0 hands the item to Coil unchanged as request data, targeting the image
                // view, so the load runs asynchronously through the shared loader.
                ImageLoader imageLoader = SingletonImageLoader.get(shapeableImageView.getContext());
                ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(shapeableImageView.getContext());
                imageRequestBuilder.data(obj);
                ImageRequests_androidKt.target(imageRequestBuilder, shapeableImageView);
                imageLoader.enqueue(imageRequestBuilder.build());
                return;
            case 1:
                ((SimpleViewHolder) qVar).getClass();
                return;
            case 2:
                InstallationGuideViewHolder installationGuideViewHolder = (InstallationGuideViewHolder) qVar;
                installationGuideViewHolder.getClass();
                // Each of the three setters fetches and casts the item at position again; all
                // three read the same ESimInstallationGuideStep.
                installationGuideViewHolder.icon.setImageResource(((ESimInstallationGuideStep) this.items.get(position)).getIcon());
                installationGuideViewHolder.title.setText(((ESimInstallationGuideStep) this.items.get(position)).getTitle());
                installationGuideViewHolder.discription.setText(((ESimInstallationGuideStep) this.items.get(position)).getDesc());
                return;
            default:
                MerchantViewHolder merchantViewHolder = (MerchantViewHolder) qVar;
                merchantViewHolder.getClass();
                // Views are found by ID on the root rather than through the binding, using the
                // same IDs checked in onCreateViewHolder.
                View root = merchantViewHolder.rootView;
                MerchantDetails merchant = (MerchantDetails) this.items.get(position);
                // The banner, with the language's placeholder while it loads or when it fails.
                ImageRequest.Builder bannerRequest = new ImageRequest.Builder(root.getContext()).data(merchant.getMerchantBannersFullUrl());
                // The same drawable serves as both placeholder and error image, and it is chosen
                // from the language preference at each bind.
                ImageRequests_androidKt.placeholder(bannerRequest, languageIconRes());
                ImageRequests_androidKt.error(bannerRequest, languageIconRes());
                ImageRequests_androidKt.target(bannerRequest, (ShapeableImageView) root.findViewById(2131362743));
                SingletonImageLoader.get(root.getContext()).enqueue(bannerRequest.build());
                ((AppCompatTextView) root.findViewById(2131363897)).setText(merchant.getMerchantName());
                ((AppCompatTextView) root.findViewById(2131363898)).setText(merchant.getDescription());
                // A tap opens the merchant (MerchantListActivity.onMerchantClick).
                root.setOnClickListener(v -> ((MerchantListActivity) v.getContext()).onMerchantClick(merchant));
                return;
        }
    }

    @Override
    public final int getItemCount() {
        // All four branches return the same size; a null items list throws NullPointerException.
        switch (this.type) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    /**
     * Returns 2131231208 when Utility.isPreferenceSet reports true, or when default_language
     * matches "en" or "zh" through ViewUtils.prefEquals. Any other stored language, such as "ms",
     * fails all three checks and gets 2131231209. The checks run in order and stop at the first
     * match, and each reads the preference through the application-wide MyYes4G.instance.
     */
    public static int languageIconRes() {
        String englishCode = "en";
        int iconRes;
        if (Utility.isPreferenceSet(MyYes4G.instance, MyYes4G.instance, "default_language")) {
            iconRes = 2131231208;
        } else if (ViewUtils.prefEquals(MyYes4G.instance, MyYes4G.instance, "default_language", englishCode, true)) {
            iconRes = 2131231208;
        } else {
            iconRes = ViewUtils.prefEquals(MyYes4G.instance, MyYes4G.instance, "default_language", "zh", true) ? 2131231208 : 2131231209;
        }
        return iconRes;
    }
}
