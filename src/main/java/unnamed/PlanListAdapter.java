/*
 * Drives one RecyclerView list whose row kind is fixed when the adapter is built: each constructor
 * stores a numeric viewType, and getItemCount, onCreateViewHolder and onBindViewHolder all switch
 * on that stored value, not on the view type RecyclerView passes in. The rows are selectable
 * options such as plans, banks, ID types, devices and payment choices, drawn from a raw items list
 * that each branch casts to its own model class, plus one branch that shows a conversation thread.
 * The shared selectedPosition field decides which row is drawn checked, clicks go to listener
 * objects built with this adapter and the row's position, and the state-changing methods end with
 * notifyDataSetChanged so every row is redrawn from the new state. The host field keeps the screen
 * or fragment that built the adapter, and context supplies colours, fonts, strings and layout
 * inflaters.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import my.yes.myyes4g.activity.addon.UpgradePlanActivity;
import my.yes.myyes4g.activity.buyplan.MultipleLineChooseYourNumberActivity;
import my.yes.myyes4g.activity.buyplan.MultipleLinePrincipalPlanActivity;
import my.yes.myyes4g.activity.digitalproducts.DigitalProductAddOnsActivity;
import my.yes.myyes4g.activity.payforothers.QuickPayActivity;
import my.yes.myyes4g.activity.payment.FpxBankTypesPopupActivity;
import my.yes.myyes4g.activity.shop.IncreaseYesCreditPopupActivity;
import my.yes.myyes4g.activity.shop.PackageSelectionActivity;
import my.yes.myyes4g.activity.simactivation.IdUploadActivity;
import my.yes.myyes4g.activity.simactivation.KopiSimPlanSelectionActivity;
import my.yes.myyes4g.activity.simreplacement.SimReplacementVerifyIdActivity;
import my.yes.myyes4g.activity.supplementaryline.SupplementaryLineNumberSelectionListActivity;
import my.yes.myyes4g.activity.yescare.EnquiryStatusActivity;
import my.yes.myyes4g.model.PersonalIDType;
import my.yes.myyes4g.model.PlanUpgradeAndConversion;
import my.yes.myyes4g.model.QuickPayOption;
import my.yes.myyes4g.webservices.response.dpms.digitalproducts.Product;
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ConversationThread;
import my.yes.myyes4g.webservices.response.yesshop.productlist.ProductDetails;
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.DeviceBundleMap;
import my.yes.myyes4g.webservices.response.yesshop.productviewbybundles.PlanBundleTypeList;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard;
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList;
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList;
import my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment.IpayIppBankDetails;
import my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment.IppBankData;
import my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist.PrepaidAndPostpaidPlanDetails;
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.PlanDetail;
import my.yes.myyes4g.webservices.response.ytlservice.getproducts.SupplementaryPlanDetail;
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.MultilineOrderDetail;
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.SupplementaryDto;

/**
 * viewType is final, so one adapter instance serves exactly one row kind for its lifetime; showing
 * another kind of list means building another adapter with the matching constructor.
 */
public final class PlanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Selects the branch in every switch below; 0 to 18 have their own cases and any other value,
     * such as the 19 set by the conversation constructor, falls through to the default branch.
     */
    public final int viewType;
    /**
     * Used for colours, fonts, strings and inflaters; several bind branches cast it to one
     * specific activity class, so for those row kinds the adapter must be built with a context of
     * that class or binding throws ClassCastException.
     */
    public Context context;
    /**
     * Kept untyped as the object that created the adapter; selectFirstPlan casts it to
     * PlanSelectionListener, so that call only works when the host implements that interface.
     */
    public Object host;
    /**
     * Holds the caller's list by reference, as the constructors assign it without copying; each
     * branch casts elements to its own model class and some branches also cast the list itself to
     * ArrayList.
     */
    public List items;
    /**
     * Index of the checked row, compared with each row's position while binding; most constructors
     * set -1 so no row starts checked. The add-ons and order-line constructors leave it at Java's
     * default 0, and the conversation constructor stores a padding size here.
     */
    public int selectedPosition;

    /**
     * Binds a reload amount card for row kind 15: the card's own checked state is set from
     * selectedPosition and then drives stroke, background and elevation. Needs context to be
     * IncreaseYesCreditPopupActivity and items to hold ReloadList entries, or the casts below
     * throw.
     */
    private void bindReloadAmount(RecyclerView.ViewHolder holder, int position) {
        ReloadViewHolder viewHolder = (ReloadViewHolder) holder;
        IncreaseYesCreditPopupActivity context = (IncreaseYesCreditPopupActivity) this.context;
        MaterialCardView cardView = viewHolder.cardView;
        // The checked flag is written first and read back on the next line, so the styling branch
        // always follows the stored state even on a card recycled from another position.
        cardView.setChecked(position == this.selectedPosition);
        if (cardView.isChecked()) {
            cardView.setStrokeColor(ContextCompat.getColorStateList(context, 2131099775));
            cardView.setCardBackgroundColor(ContextCompat.getColorStateList(context, 2131099694));
            // The raised elevation marks the selected card; the else branch puts it back to 0 so a
            // recycled card does not keep the lift of the row it showed before.
            cardView.setCardElevation(5.0F);
        } else {
            cardView.setStrokeColor(ContextCompat.getColorStateList(context, 2131101184));
            cardView.setCardBackgroundColor(ContextCompat.getColorStateList(context, 2131099693));
            cardView.setCardElevation(0.0F);
        }
        // If the total amount carries a fraction, the cast to long drops it toward zero, so 30.9
        // is shown as 30 and -2.5 as -2.
        viewHolder.amountText.setText(String.valueOf((long) ((ReloadList) this.items.get(position)).getTotalAmount()));
        // A new listener is made on every bind so it captures this row's current position; reusing
        // the listener from an earlier bind would report the index of whatever row the holder
        // showed before.
        cardView.setOnClickListener(new PositionClickListener(this, position, 14));
    }

    /**
     * Binds an ID-type card for row kind 17: the radio button holds the checked state, and the
     * card background and title colour follow it. Needs items to be an ArrayList of PersonalIDType
     * and context to be SimReplacementVerifyIdActivity.
     */
    private void bindPersonalIdViewHolder(RecyclerView.ViewHolder holder, int position) {
        PersonalIdViewHolder viewHolder = (PersonalIdViewHolder) holder;
        SimReplacementVerifyIdActivity context = (SimReplacementVerifyIdActivity) this.context;
        MaterialCardView cardView = viewHolder.cardView;
        TextView titleView = viewHolder.titleView;
        CompoundButton radioButton = viewHolder.radioButton;
        // The radio button, not the card, carries the checked flag here, and the colour branch
        // reads it straight back.
        radioButton.setChecked(position == this.selectedPosition);
        if (radioButton.isChecked()) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, 2131100725));
            titleView.setTextColor(Color.WHITE);
        } else {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, 2131099684));
            titleView.setTextColor(ContextCompat.getColor(context, 2131100730));
        }
        String idName = ((PersonalIDType) ((ArrayList) this.items).get(position)).getIdName();
        String upperIdName;
        if (idName != null) {
            // Locale.ROOT keeps the upper-casing the same whatever language the device uses; a
            // null ID name stays null, and TextView shows null as empty text.
            upperIdName = idName.toUpperCase(Locale.ROOT);
        } else {
            upperIdName = null;
        }
        titleView.setText(upperIdName);
        // The whole card takes the click, so tapping the title or padding selects just as tapping
        // the radio button area does.
        cardView.setOnClickListener(new PositionClickListener(this, position, 18));
    }

    /**
     * Binds a supplementary plan price card for row kind 18; the checked state lives on the
     * MaterialCardView itself and only the stroke colour shows it. Needs SupplementaryPlanDetail
     * items and a MultipleLinePrincipalPlanActivity context.
     */
    private void bindSupplementaryPlanViewHolder(RecyclerView.ViewHolder holder, int position) {
        SupplementaryPlanViewHolder viewHolder = (SupplementaryPlanViewHolder) holder;
        MaterialCardView cardView = viewHolder.cardView;
        cardView.setChecked(position == this.selectedPosition);
        // A fully transparent foreground colour is set on each bind, leaving the stroke as the
        // only visual sign that the card is checked.
        cardView.setCardForegroundColor(ColorStateList.valueOf(0));
        // The discounted display price is shown exactly as the model formats it; no number
        // handling happens here.
        viewHolder.priceText.setText(((SupplementaryPlanDetail) this.items.get(position)).getFormattedDisplayDiscountPrice());
        boolean checked = cardView.isChecked();
        MultipleLinePrincipalPlanActivity context = (MultipleLinePrincipalPlanActivity) this.context;
        if (checked) {
            cardView.setStrokeColor(ContextCompat.getColorStateList(context, 2131100725));
        } else {
            cardView.setStrokeColor(ContextCompat.getColorStateList(context, 2131101184));
        }
        // The listener is rebuilt each bind with the current position, as in the other card
        // branches.
        cardView.setOnClickListener(new PositionClickListener(this, position, 21));
    }

    /**
     * Changes the number type of the order line at selectedPosition and redraws the list;
     * selectedPosition must point at a valid MultilineOrderDetail, or get throws. With true the
     * line's family flag is written back with the value it already holds; with false the flag is
     * flipped and the chosen, port-in and operator fields of the line and all its supplementary
     * lines are emptied.
     */
    public void toggleFamilyMnp(boolean isFamilyMnp) {
        List list = this.items;
        int position = this.selectedPosition;
        // Example: a line whose flag is false, called with false, ends with the flag true, an
        // empty assigned number, port-in number and operator name, and each supplementary line
        // also set to true with the same three fields emptied.
        if (isFamilyMnp) {
            ((MultilineOrderDetail) list.get(position))
                    .setFamilyMnpOrder(((MultilineOrderDetail) list.get(this.selectedPosition)).getFamilyMnpOrder());
        } else {
            ((MultilineOrderDetail) list.get(position))
                    .setFamilyMnpOrder(!((MultilineOrderDetail) list.get(this.selectedPosition)).getFamilyMnpOrder());
            ((MultilineOrderDetail) list.get(this.selectedPosition)).setAssignedMsisdn("");
            ((MultilineOrderDetail) list.get(this.selectedPosition)).setPortInNumber("");
            ((MultilineOrderDetail) list.get(this.selectedPosition)).setPortOperatorName("");
            // Read after the flip, so the supplementary lines copy the principal line's new value
            // rather than its old one.
            boolean familyMnpOrder = ((MultilineOrderDetail) list.get(this.selectedPosition)).getFamilyMnpOrder();
            // A null or empty supplementary list skips the loop; only the principal line is
            // changed then.
            List<SupplementaryDto> supplementaryDtoList = ((MultilineOrderDetail) list.get(this.selectedPosition))
                    .getSupplementaryDtoList();
            if (supplementaryDtoList != null && !supplementaryDtoList.isEmpty()) {
                // Supplementary lines follow the principal line's number type and lose their chosen numbers
                for (SupplementaryDto dto : supplementaryDtoList) {
                    dto.setFamilyMnpOrder(familyMnpOrder);
                    dto.setAssignedMsisdn("");
                    dto.setPortInNumber("");
                    dto.setPortOperatorName("");
                }
            }
        }
        // Rebinds every row because row kind 12 draws its radio buttons and number texts straight
        // from these model fields.
        this.notifyDataSetChanged();
    }

    /**
     * Reports whether an order has at least one chosen number: true when the principal line's
     * assigned number is non-empty, otherwise true only if some supplementary line has a non-empty
     * assigned number. Null and empty strings count as absent, and a null or empty supplementary
     * list gives false.
     */
    public static boolean hasAssignedMsisdn(MultilineOrderDetail detail) {
        String assignedMsisdn = detail.getAssignedMsisdn();
        // Any non-empty principal number returns true at once, without looking at the
        // supplementary lines.
        if (assignedMsisdn == null || assignedMsisdn.length() == 0) {
            Collection<SupplementaryDto> supplementaryDtos = detail.getSupplementaryDtoList();
            if (supplementaryDtos != null && !supplementaryDtos.isEmpty()) {
                List<SupplementaryDto> supplementaryDtoList = detail.getSupplementaryDtoList();
                if (supplementaryDtoList != null) {
                    Iterator<SupplementaryDto> iterator = supplementaryDtoList.iterator();
                    String supplementaryMsisdn;
                    // The do-while walks the supplementary lines until one has a non-empty number.
                    // Example: numbers null, "" and "123" return true on the third; null and ""
                    // return false when the iterator runs out.
                    do {
                        if (!iterator.hasNext()) {
                            return false;
                        }
                        supplementaryMsisdn = iterator.next().getAssignedMsisdn();
                    } while (supplementaryMsisdn == null || supplementaryMsisdn.length() == 0);
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Marks the first row selected, hands its PlanDetail to the host's showPlanDetail and then
     * redraws. Needs items of PlanDetail and a host implementing PlanSelectionListener, as the row
     * kind 13 constructor provides; with an empty list get(0) throws IndexOutOfBoundsException
     * before anything changes on screen except selectedPosition.
     */
    public void selectFirstPlan() {
        this.selectedPosition = 0;
        ((PlanSelectionListener) this.host).showPlanDetail((PlanDetail) this.items.get(0));
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return ((ArrayList) this.items).size();
            case 1:
                return ((ArrayList) this.items).size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            case 4:
                return this.items.size();
            case 5:
                return this.items.size();
            case 6:
                return this.items.size();
            case 7:
                return ((ArrayList) this.items).size();
            case 8:
                return this.items.size();
            case 9:
                return this.items.size();
            case 10:
                return ((ArrayList) this.items).size();
            case 11:
                return ((ArrayList) this.items).size();
            case 12:
                return this.items.size();
            case 13:
                return this.items.size();
            case 14:
                return ((ArrayList) this.items).size();
            case 15:
                return this.items.size();
            case 16:
                return ((ArrayList) this.items).size();
            case 17:
                return ((ArrayList) this.items).size();
            case 18:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                // Row kind 0 shows plain strings next to a radio button; items must be an
                // ArrayList of CharSequence values and any Context works.
                SimpleTextViewHolder viewHolder = (SimpleTextViewHolder) holder;
                Context context = this.context;
                AppCompatTextView textView = viewHolder.textView;
                CompoundButton radioButton = viewHolder.radioButton;
                // Only the radio button stores the checked state; the text styling below reads it
                // back.
                radioButton.setChecked(position == this.selectedPosition);
                textView.setText((CharSequence) ((ArrayList) this.items).get(position));
                // The text and the surrounding layout each get a listener with a different code,
                // so a tap on either one reaches the listener class.
                textView.setOnClickListener(new TextOptionClickListener(this, position, 0));
                if (radioButton.isChecked()) {
                    // Checked and unchecked rows use different font and colour resources; both are
                    // looked up on every bind rather than cached.
                    textView.setTypeface(ResourcesCompat.getFont(context, 2131296256));
                    textView.setTextColor(ContextCompat.getColor(context, 2131099776));
                } else {
                    textView.setTypeface(ResourcesCompat.getFont(context, 2131296260));
                    textView.setTextColor(ContextCompat.getColor(context, 2131099766));
                }
                viewHolder.baseLayout.setOnClickListener(new TextOptionClickListener(this, position, 1));
                return;
            }
            case 1: {
                // Row kind 1 lists add-on names written on the radio button itself; items must be
                // an ArrayList of AddonPackageInfoList, and the unchecked colour needs an
                // UpgradePlanActivity context.
                AddonViewHolder viewHolder = (AddonViewHolder) holder;
                AppCompatRadioButton radioButton = viewHolder.radioButton;
                radioButton.setChecked(position == this.selectedPosition);
                if (radioButton.isChecked()) {
                    radioButton.setTextColor(-16777216);
                } else {
                    radioButton.setTextColor(ContextCompat.getColor((UpgradePlanActivity) this.context, 2131099698));
                }
                radioButton.setText(((AddonPackageInfoList) ((ArrayList) this.items).get(position)).getAddonName());
                // The radio button takes the click directly because it is the only view this row
                // binds.
                radioButton.setOnClickListener(new ItemClickListener2(this, position, 2));
                return;
            }
            case 2: {
                // Row kind 2 renders a device card from ProductDetails: brand, name, image,
                // unavailable label, waiver badge, promotional label and pricing label, with the
                // card as the click target.
                ProductViewHolder viewHolder = (ProductViewHolder) holder;
                Context context = this.context;
                AppCompatTextView labelTextView = viewHolder.labelTextView;
                AppCompatTextView promoLabelTextView = viewHolder.promoLabelTextView;
                MaterialCardView cardView = viewHolder.cardView;
                CompoundButton radioButton = viewHolder.radioButton;
                radioButton.setChecked(position == this.selectedPosition);
                boolean checked = radioButton.isChecked();
                View separatorView = viewHolder.separatorView;
                // The separator appears only on the selected card; INVISIBLE rather than GONE
                // keeps the card the same height whether it is selected or not.
                if (checked) {
                    separatorView.setVisibility(View.VISIBLE);
                    cardView.setStrokeColor(ContextCompat.getColor(context, 2131100725));
                } else {
                    separatorView.setVisibility(View.INVISIBLE);
                    cardView.setStrokeColor(ContextCompat.getColor(context, 2131101191));
                }
                // The brand goes through capitalizeWords before display, and the same helper
                // formats the unavailable label text below.
                viewHolder.strBrandText.setText(PlanListText.capitalizeWords(((ProductDetails) this.items.get(position)).getDeviceBrand()));
                viewHolder.productNameText.setText(((ProductDetails) this.items.get(position)).getDeviceName());
                AppCompatImageView imageView = viewHolder.imageView;
                String singleImgPath = ((ProductDetails) this.items.get(position)).getSingleImgPath();
                // The image loads asynchronously with Coil: a request is built for this view's
                // context, targeted at the image view and queued on the shared loader, so the
                // picture may arrive after this bind returns.
                coil3.ImageLoader imageLoader = ImageLoaderProvider.get(imageView.getContext());
                ImageRequestBuilder requestBuilder = new ImageRequestBuilder(imageView.getContext());
                requestBuilder.setData(singleImgPath);
                ImageRequestTargets.target(requestBuilder, imageView);
                imageLoader.enqueue(requestBuilder.build());
                // The open label (out of stock) appears only for a device that is unavailable (out of
                // stock, on hold or upcoming). Otherwise it is removed from the layout.
                boolean active = DeviceFilterFragment.Companion.isUnavailable(((ProductDetails) this.items.get(position)).getDeviceStatus());
                View openLinearLayout = viewHolder.openLinearLayout;
                if (active) {
                    openLinearLayout.setVisibility(View.VISIBLE);
                    viewHolder.openTextView.setText(PlanListText.capitalizeWords(context.getString(2131888196)));
                } else {
                    openLinearLayout.setVisibility(View.GONE);
                }
                // The waiver badge is removed from layout with GONE when the flag is false, so
                // cards without it are shorter.
                boolean etcWaiver = ((ProductDetails) this.items.get(position)).getEtcWaiver();
                View etcWaiverLayout = viewHolder.etcWaiverLayout;
                if (etcWaiver) {
                    etcWaiverLayout.setVisibility(View.VISIBLE);
                } else {
                    etcWaiverLayout.setVisibility(View.GONE);
                }
                // Any exception while reading or formatting the two labels is printed and
                // swallowed, so the card still gets its click listener below even if label binding
                // stops part way.
                try {
                    String promotionalLabel = ((ProductDetails) this.items.get(position)).getPromotionalLabel();
                    // A null or empty promotional label hides the view with INVISIBLE, which keeps
                    // its space in the layout.
                    if (promotionalLabel != null && promotionalLabel.length() != 0) {
                        promoLabelTextView.setVisibility(View.VISIBLE);
                        promoLabelTextView.setText(((ProductDetails) this.items.get(position)).getPromotionalLabel());
                    } else {
                        promoLabelTextView.setVisibility(View.INVISIBLE);
                    }
                    String pricingLabel = ((ProductDetails) this.items.get(position)).getPricingLabel();
                    // Null and empty pricing labels are treated alike and hide the label view
                    // while keeping its space.
                    if (pricingLabel != null && pricingLabel.length() != 0) {
                        labelTextView.setVisibility(View.VISIBLE);
                        String starredLabel = ((ProductDetails) this.items.get(position)).getPricingLabel();
                        // A label containing "*" is shown with every asterisk removed, through
                        // buildHighlightedText. The call also receives two typeface resources and, as a
                        // string, an amount parsed from the unmodified label. A label without "*"
                        // is shown exactly as received.
                        if (StringTrimmer.containsText(starredLabel, "*", false)) {
                            // Example: a label "From 99*" is displayed as "From 99", while
                            // parseAmount receives the raw label with its asterisk still in it.
                            String plainLabel = ((ProductDetails) this.items.get(position)).getPricingLabel();
                            labelTextView.setText(EkycUtils.buildHighlightedText(context,
                                    StringUtils.replace(plainLabel, "*", "", false),
                                    String.valueOf(PlanListText.parseAmount(((ProductDetails) this.items.get(position)).getPricingLabel())), 2131296256, 2131296261));
                        } else {
                            labelTextView.setText(((ProductDetails) this.items.get(position)).getPricingLabel());
                        }
                    } else {
                        labelTextView.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // The whole card is the click target; the radio button only mirrors
                // selectedPosition.
                cardView.setOnClickListener(new ItemClickListener2(this, position, 8));
                return;
            }
            case 3: {
                // Row kind 3 shows a contract bundle card for a DeviceBundleMap; type and cost
                // come from the nested PlanBundleTypeList, and when that is null the type text is
                // emptied and the cost layout is hidden.
                BundleViewHolder viewHolder = (BundleViewHolder) holder;
                List items = this.items;
                Context context = this.context;
                View separatorView = viewHolder.separatorView;
                MaterialCardView cardView = viewHolder.cardView;
                CompoundButton radioButton = viewHolder.radioButton;
                // As elsewhere, the radio button holds the checked flag and the separator and
                // stroke follow it.
                radioButton.setChecked(this.selectedPosition == position);
                if (radioButton.isChecked()) {
                    separatorView.setVisibility(View.VISIBLE);
                    cardView.setStrokeColor(ContextCompat.getColor(context, 2131100725));
                } else {
                    // The unselected stroke uses a literal colour int instead of a resource, and
                    // GONE on the separator makes unselected cards shorter than the selected one.
                    cardView.setStrokeColor(-1);
                    separatorView.setVisibility(View.GONE);
                }
                TextView typeTextView = viewHolder.planBundleTypeTextView;
                // The nested list is fetched twice, once for the type text and again for the cost,
                // each with its own null check.
                PlanBundleTypeList planBundleTypeList = ((DeviceBundleMap) items.get(position)).getPlanBundleTypeList();
                typeTextView.setText(planBundleTypeList != null ? planBundleTypeList.getType() : null);
                cardView.setOnClickListener(new ItemClickListener2(this, position, 10));
                LinearLayout priceLayout = viewHolder.planBundlePriceTextView;
                PlanBundleTypeList costBundleTypeList = ((DeviceBundleMap) items.get(position)).getPlanBundleTypeList();
                String cost;
                if (costBundleTypeList != null) {
                    cost = costBundleTypeList.getCost();
                } else {
                    cost = null;
                }
                // Old cost rows are removed first because a recycled holder still holds the rows
                // added for its previous item; without this they would pile up on each rebind.
                priceLayout.removeAllViews();
                List costLines;
                if (cost != null) {
                    // The cost is split on the literal "||" with no limit. Example: "50 ||
                    // <b>12</b>" becomes two segments; each is trimmed and rendered as HTML in its
                    // own row, the second one in bold.
                    costLines = StringsKt.split(cost, new String[]{"||"}, false, 0);
                } else {
                    costLines = null;
                }
                // Splitting a non-null string always gives at least one segment, so an empty cost
                // still produces one empty row; only a null cost reaches the else branch and hides
                // the layout.
                if (costLines != null && !costLines.isEmpty()) {
                    priceLayout.setVisibility(View.VISIBLE);
                    // The inflater is looked up from the context's system services once per bind
                    // and reused for every segment.
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                    int size = costLines.size();
                    for (int index = 0; index < size; index++) {
                        // Each row is inflated with no parent, so it is attached only by the
                        // addView call below and the inflated root's layout parameters from the
                        // file are not applied.
                        View costView = inflater.inflate(2131558749, null);
                        ((AppCompatTextView) ViewUtils.findView(costView, 2131363995))
                                .setText(Html.fromHtml(StringTrimmer.trim((String) costLines.get(index)).toString(), 0));
                        // Rows are added in split order, so the layout lists segments top to
                        // bottom as they appear in the string.
                        priceLayout.addView(costView);
                    }
                } else {
                    priceLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 4: {
                // Row kind 4 shows a plan upgrade option from PlanUpgradeAndConversion: display
                // name, monthly commitment, waiver badge and a list of description rows built the
                // same way as the bundle cost rows of row kind 3.
                PlanUpgradeViewHolder viewHolder = (PlanUpgradeViewHolder) holder;
                Context context = this.context;
                List items = this.items;
                View separatorView = viewHolder.separatorView;
                MaterialCardView cardView = viewHolder.cardView;
                CompoundButton radioButton = viewHolder.radioButton;
                radioButton.setChecked(this.selectedPosition == position);
                if (radioButton.isChecked()) {
                    separatorView.setVisibility(View.VISIBLE);
                    cardView.setStrokeColor(ContextCompat.getColor(context, 2131100725));
                } else {
                    cardView.setStrokeColor(-1);
                    separatorView.setVisibility(View.GONE);
                }
                // The waiver badge uses GONE, so it takes no space when the flag is false.
                boolean etcWaiver = ((PlanUpgradeAndConversion) items.get(position)).getEtcWaiver();
                View etcWaiverLayout = viewHolder.etcWaiverLayout;
                if (etcWaiver) {
                    etcWaiverLayout.setVisibility(View.VISIBLE);
                } else {
                    etcWaiverLayout.setVisibility(View.GONE);
                }
                viewHolder.planNameTextView.setText(((PlanUpgradeAndConversion) items.get(position)).getDisplayPlanNameForPlanListCDN());
                viewHolder.commitmentTextView.setText(((PlanUpgradeAndConversion) items.get(position)).getDisplayPlanMonthlyCommitment());
                cardView.setOnClickListener(new ItemClickListener2(this, position, 11));
                // Description rows live in their own layout, which is cleared and refilled on each
                // bind for the same recycling reason as the cost rows.
                LinearLayout bundleDescLayout = viewHolder.bundleDescLayout;
                String bundleDescCDN = ((PlanUpgradeAndConversion) items.get(position)).getBundleDescCDN();
                bundleDescLayout.removeAllViews();
                List descLines;
                if (bundleDescCDN != null) {
                    // Example: a description "A||B||C" yields three rows holding A, B and C; a
                    // null description hides the layout entirely.
                    descLines = StringsKt.split(bundleDescCDN, new String[]{"||"}, false, 0);
                } else {
                    descLines = null;
                }
                if (descLines != null && !descLines.isEmpty()) {
                    bundleDescLayout.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                    int size = descLines.size();
                    for (int index = 0; index < size; index++) {
                        View descView = inflater.inflate(2131558749, null);
                        ((AppCompatTextView) ViewUtils.findView(descView, 2131363995))
                                .setText(Html.fromHtml(StringTrimmer.trim((String) descLines.get(index)).toString(), 0));
                        bundleDescLayout.addView(descView);
                    }
                } else {
                    bundleDescLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 5: {
                // Row kind 5 lists digital product add-ons from Product items; the selected row
                // switches to a drawable background with white text, the others get a literal
                // background colour and a literal text colour.
                SookaProductViewHolder viewHolder = (SookaProductViewHolder) holder;
                List items = this.items;
                TextView titleTextView = viewHolder.titleTextView;
                View baseLayout = viewHolder.baseLayout;
                TextView priceTextView = viewHolder.priceTextView;
                TextView categoryTextView = viewHolder.categoryTextView;
                CompoundButton radioButton = viewHolder.radioButton;
                // This row kind's constructor leaves selectedPosition at 0, so the first add-on is
                // drawn checked until another one is chosen.
                radioButton.setChecked(position == this.selectedPosition);
                if (radioButton.isChecked()) {
                    baseLayout.setBackgroundResource(2131231129);
                    titleTextView.setTextColor(Color.WHITE);
                    categoryTextView.setTextColor(Color.WHITE);
                    priceTextView.setTextColor(Color.WHITE);
                } else {
                    baseLayout.setBackgroundColor(-1);
                    titleTextView.setTextColor(-16777216);
                    categoryTextView.setTextColor(-16777216);
                    priceTextView.setTextColor(-16777216);
                }
                categoryTextView.setText(((Product) items.get(position)).getSookaCategory());
                // The price text is the string resource, one space, then the add-on cost value
                // exactly as the model returns it.
                priceTextView.setText(this.context.getString(2131888442) + " " + ((Product) items.get(position)).getSookaAddonCost());
                baseLayout.setOnClickListener(new ItemClickListener2(this, position, 12));
                return;
            }
            case 6: {
                // Row kind 6 lists banks by name from FpxDataList; needs a
                // FpxBankTypesPopupActivity context, and the selected row gets a coloured
                // background with white text.
                FpxBankViewHolder viewHolder = (FpxBankViewHolder) holder;
                FpxBankTypesPopupActivity context = (FpxBankTypesPopupActivity) this.context;
                TextView nameTextView = viewHolder.nameTextView;
                View baseLayout = viewHolder.baseLayout;
                CompoundButton radioButton = viewHolder.radioButton;
                // The radio button stores the checked flag, and the whole row layout below takes
                // the click.
                radioButton.setChecked(position == this.selectedPosition);
                if (radioButton.isChecked()) {
                    nameTextView.setTextColor(Color.WHITE);
                    baseLayout.setBackgroundColor(ContextCompat.getColor(context, 2131100725));
                } else {
                    nameTextView.setTextColor(ContextCompat.getColor(context, 2131101175));
                    baseLayout.setBackgroundColor(-1);
                }
                nameTextView.setText(((FpxDataList) this.items.get(position)).getBankName());
                // The listener is on the row layout, so a tap anywhere on the row is reported with
                // this position.
                baseLayout.setOnClickListener(new ItemClickListener2(this, position, 14));
                return;
            }
            case 7: {
                // Row kind 7 shows a bank option from IppBankData: the bank name on the radio
                // button, a spinner over the bank's detail entries, and either a saved card strip
                // or a pay-now layout.
                IppBankViewHolder viewHolder = (IppBankViewHolder) holder;
                Context context = this.context;
                ArrayList items = (ArrayList) this.items;
                AppCompatImageView cardTypeImageView = viewHolder.cardTypeImageView;
                Spinner installmentSpinner = viewHolder.installmentSpinner;
                View viewSeparator = viewHolder.viewSeparator;
                View payNowLayout = viewHolder.payNowLayout;
                AppCompatRadioButton radioButton = viewHolder.radioButton;
                // The checked state is written once here and again inside each branch with the
                // same value; the separator and text colour follow it.
                radioButton.setChecked(this.selectedPosition == position);
                if (radioButton.isChecked()) {
                    radioButton.setChecked(true);
                    viewSeparator.setVisibility(View.VISIBLE);
                    radioButton.setTextColor(-16777216);
                } else {
                    radioButton.setChecked(false);
                    viewSeparator.setVisibility(View.GONE);
                    radioButton.setTextColor(ContextCompat.getColor(context, 2131099698));
                }
                radioButton.setText(((IppBankData) items.get(position)).getBankName());
                Collection<IpayIppBankDetails> bankDetails = ((IppBankData) items.get(position)).getBankDetails();
                // The spinner adapter is attached when the holder's spinner does not already show
                // this item, tracked through the spinner's tag. Later binds of the same item in the
                // same holder leave the adapter, and with it the current selection, untouched.
                // Items with a null or empty bank detail list get no adapter.
                IppBankData bankData = (IppBankData) items.get(position);
                if (bankDetails != null && !bankDetails.isEmpty()) {
                    // Binding marks the item itself as configured, so this branch changes model
                    // state as well as views whenever the bank has details.
                    bankData.setInstalmentDataConfigured(true);
                    if (installmentSpinner.getTag() != bankData) {
                        installmentSpinner.setTag(bankData);
                        List<IpayIppBankDetails> bankDetailsList = bankData.getBankDetails();
                        // The detail list is read again and checked for null before the spinner
                        // adapter is built from it.
                        installmentSpinner.setAdapter(bankDetailsList != null ? new ItemAdapter(context, bankDetailsList) : null);
                    }
                } else {
                    // Clearing the tag means the next item with details bound into this holder
                    // always attaches a fresh adapter.
                    installmentSpinner.setTag(null);
                    installmentSpinner.setAdapter(null);
                }
                ResponseGetCreditCard ippCreditCardDetails = ((IppBankData) items.get(position)).getIppCreditCardDetails();
                View horCreditCardLayout = viewHolder.horCreditCardLayout;
                // A saved card replaces the pay-now layout; without one the pay-now layout shows
                // and the card strip is removed with GONE.
                if (ippCreditCardDetails != null) {
                    horCreditCardLayout.setVisibility(View.VISIBLE);
                    payNowLayout.setVisibility(View.GONE);
                    ResponseGetCreditCard creditCardDetails = ((IppBankData) items.get(position)).getIppCreditCardDetails();
                    if (creditCardDetails != null) {
                        if (!TextUtils.isEmpty(creditCardDetails.getCreditCardNumber())) {
                            // Only the last four digits of the saved card are shown
                            viewHolder.creditCardNumberTextView.setText(String.valueOf(creditCardDetails.getCreditCardNumber())
                                    .substring(String.valueOf(creditCardDetails.getCreditCardNumber()).length() - 4,
                                            String.valueOf(creditCardDetails.getCreditCardNumber()).length()));
                        }
                        // Card type matching ignores case; any other card type leaves the image
                        // view showing whatever it had before.
                        if (StringUtils.equalsIgnoreCase(creditCardDetails.getCardType(), "VISA", true)) {
                            cardTypeImageView.setImageResource(2131231468);
                        } else if (StringUtils.equalsIgnoreCase(creditCardDetails.getCardType(), "MASTER", true)) {
                            cardTypeImageView.setImageResource(2131231224);
                        }
                    }
                } else {
                    horCreditCardLayout.setVisibility(View.GONE);
                    payNowLayout.setVisibility(View.VISIBLE);
                }
                // The spinner listener is replaced on every bind so its selections are reported
                // against this row's position.
                installmentSpinner.setOnItemSelectedListener(new BankSpinnerSelectionListener(this, position));
                // The radio listener also receives this holder, so it can reach the row's views as
                // well as its position.
                radioButton.setOnClickListener(new OptionClickListener(this, position, viewHolder, 2));
                // The pay-now listener is built without a row position, unlike the others in this
                // row.
                payNowLayout.setOnClickListener(new ClickHandler(this, 17));
                viewHolder.deleteCreditCardImageView.setOnClickListener(new ItemClickListener2(this, position, 17));
                return;
            }
            case 8: {
                // Row kind 8 shows a prepaid or postpaid plan card from
                // PrepaidAndPostpaidPlanDetails: name, price, a details link, postpaidView, the
                // data amount or an unlimited marker, and validity. Needs a
                // KopiSimPlanSelectionActivity context.
                KopiPlanViewHolder viewHolder = (KopiPlanViewHolder) holder;
                Context context = (KopiSimPlanSelectionActivity) this.context;
                List items = this.items;
                View postpaidView = viewHolder.postpaidView;
                View selectedIndicatorView = viewHolder.selectedIndicatorView;
                View unlimitedView = viewHolder.unlimitedView;
                AppCompatTextView viewDetailsTextView = viewHolder.viewDetailsTextView;
                AppCompatTextView internetLabelTextView = viewHolder.internetLabelTextView;
                AppCompatTextView dataTextView = viewHolder.dataTextView;
                CompoundButton radioButton = viewHolder.radioButton;
                radioButton.setChecked(position == this.selectedPosition);
                viewHolder.planNameTextView.setText(((PrepaidAndPostpaidPlanDetails) items.get(position)).getDisplayName());
                viewHolder.priceTextView.setText(((PrepaidAndPostpaidPlanDetails) items.get(position)).getFormattedTotalAmount());
                Collection<String> planDetails = ((PrepaidAndPostpaidPlanDetails) items.get(position)).getPlanDetails();
                // The details link is only visible when the plan has detail lines; INVISIBLE keeps
                // its space so cards keep one height.
                if (planDetails != null && !planDetails.isEmpty()) {
                    viewDetailsTextView.setVisibility(View.VISIBLE);
                } else {
                    viewDetailsTextView.setVisibility(View.INVISIBLE);
                }
                // The details link switches between two string resources with the selection, and
                // only the selected card shows its indicator view.
                if (radioButton.isChecked()) {
                    viewDetailsTextView.setText(context.getText(2131887973));
                    selectedIndicatorView.setVisibility(View.VISIBLE);
                } else {
                    viewDetailsTextView.setText(context.getText(2131888737));
                    selectedIndicatorView.setVisibility(View.GONE);
                }
                // postpaidView shows only for plan type "POSTPAID", matched ignoring case, and
                // only when the plan is not a bundle plan.
                if (StringUtils.equalsIgnoreCase(((PrepaidAndPostpaidPlanDetails) items.get(position)).getPlanType(), "POSTPAID", true)
                        && !((PrepaidAndPostpaidPlanDetails) items.get(position)).getBundlePlan()) {
                    postpaidView.setVisibility(View.VISIBLE);
                } else {
                    postpaidView.setVisibility(View.GONE);
                }
                // Empty or null data text hides the unlimited marker, the data text and its label
                // together.
                if (!TextUtils.isEmpty(((PrepaidAndPostpaidPlanDetails) items.get(position)).getKopiSimData())) {
                    try {
                        internetLabelTextView.setVisibility(View.VISIBLE);
                        // Data text containing "Unlimited" in any case shows the unlimited view;
                        // otherwise the text up to the first space is shown. Example: "10 GB"
                        // shows "10", and "Unlimited data" shows the unlimited view with its own
                        // label.
                        if (StringTrimmer.containsText(String.valueOf(((PrepaidAndPostpaidPlanDetails) items.get(position)).getKopiSimData()),
                                "Unlimited", true)) {
                            unlimitedView.setVisibility(View.VISIBLE);
                            dataTextView.setVisibility(View.GONE);
                            internetLabelTextView.setText(context.getString(2131887781));
                        } else {
                            unlimitedView.setVisibility(View.GONE);
                            dataTextView.setVisibility(View.VISIBLE);
                            dataTextView.setText((CharSequence) StringsKt.split(String.valueOf(((PrepaidAndPostpaidPlanDetails) items.get(position))
                                    .getKopiSimData()), new String[]{" "}, false, 0).get(0));
                            internetLabelTextView.setText(context.getString(2131887959));
                        }
                    } catch (Exception exception) {
                        // Any failure while splitting or setting the data text hides all three
                        // data views, matching the empty-data look.
                        exception.printStackTrace();
                        unlimitedView.setVisibility(View.GONE);
                        dataTextView.setVisibility(View.GONE);
                        internetLabelTextView.setVisibility(View.GONE);
                    }
                } else {
                    unlimitedView.setVisibility(View.GONE);
                    dataTextView.setVisibility(View.GONE);
                    internetLabelTextView.setVisibility(View.GONE);
                }
                // Validity is checked with TextUtils.isEmpty, so null and "" both hide the
                // validity layout.
                boolean validityEmpty = TextUtils.isEmpty(((PrepaidAndPostpaidPlanDetails) items.get(position)).getValidity());
                View validityLayout = viewHolder.validityLayout;
                if (!validityEmpty) {
                    validityLayout.setVisibility(View.VISIBLE);
                    // Validity text is cut at its first space when it has one. Example: "30 days"
                    // shows "30", while "30" with no space is shown unchanged.
                    viewHolder.validityTextView.setText(StringTrimmer.containsText(String.valueOf(((PrepaidAndPostpaidPlanDetails) items.get(position)).getValidity()),
                            " ", false)
                            ? (CharSequence) StringsKt.split(String.valueOf(((PrepaidAndPostpaidPlanDetails) items.get(position))
                            .getValidity()), new String[]{" "}, false, 0).get(0)
                            : ((PrepaidAndPostpaidPlanDetails) items.get(position)).getValidity());
                } else {
                    validityLayout.setVisibility(View.GONE);
                }
                // The row body selects the plan, while the details link gets its own listener that
                // also receives the holder.
                viewHolder.baseLayout.setOnClickListener(new ItemClickListener2(this, position, 18));
                viewDetailsTextView.setOnClickListener(new OptionClickListener(this, position, viewHolder, 3));
                try {
                    // Paint the data amount with a horizontal gradient
                    Paint paint = dataTextView.getPaint();
                    // A solid text colour is set first, and again in the catch, so the amount
                    // stays readable if building the gradient throws.
                    dataTextView.setTextColor(-16777216);
                    // The gradient runs from the text origin to its measured width and the text
                    // size, so one copy spans the current text and REPEAT tiles it beyond that. It
                    // is rebuilt on every bind because the width depends on the text just set.
                    float measureText = paint.measureText(dataTextView.getText().toString());
                    LinearGradient gradient = new LinearGradient(0.0F, 0.0F, measureText, dataTextView.getTextSize(),
                            new int[]{Color.parseColor("#FF0084"), Color.parseColor("#2F3BF5")}, null,
                            Shader.TileMode.REPEAT);
                    dataTextView.getPaint().setShader(gradient);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    dataTextView.setTextColor(-16777216);
                }
                return;
            }
            case 9: {
                // Row kind 9 lists plain CharSequence items; the selected card swaps its image,
                // background drawable and text colour and drops its stroke, needing a
                // SupplementaryLineNumberSelectionListActivity context.
                SupplementaryLineViewHolder viewHolder = (SupplementaryLineViewHolder) holder;
                SupplementaryLineNumberSelectionListActivity context = (SupplementaryLineNumberSelectionListActivity) this.context;
                TextView nameTextView = viewHolder.nameTextView;
                MaterialCardView cardView = viewHolder.cardView;
                CompoundButton radioButton = viewHolder.radioButton;
                // The radio button keeps the checked flag while the image and card styling follow
                // it.
                radioButton.setChecked(position == this.selectedPosition);
                boolean checked = radioButton.isChecked();
                AppCompatImageView imageView = viewHolder.imageView;
                // The selected card sets a stroke colour of 0, and the unselected card restores a
                // coloured stroke from a resource.
                if (checked) {
                    imageView.setImageResource(2131231377);
                    cardView.setBackgroundResource(2131231648);
                    nameTextView.setTextColor(Color.WHITE);
                    cardView.setStrokeColor(0);
                } else {
                    imageView.setImageResource(2131231452);
                    cardView.setBackgroundResource(2131231683);
                    nameTextView.setTextColor(ContextCompat.getColor(context, 2131101175));
                    cardView.setStrokeColor(ContextCompat.getColor(context, 2131100725));
                }
                // Items are shown as-is, so any CharSequence formatting in them is kept.
                nameTextView.setText((CharSequence) this.items.get(position));
                cardView.setOnClickListener(new ItemClickListener2(this, position, 29));
                return;
            }
            case 10: {
                // Row kind 10 shows ID types from an ArrayList of PersonalIDType; selection
                // changes card fill, stroke, text colour and font.
                IdTypeViewHolder viewHolder = (IdTypeViewHolder) holder;
                Context context = this.context;
                MaterialCardView cardView = viewHolder.cardView;
                TextView nameTextView = viewHolder.nameTextView;
                CompoundButton radioButton = viewHolder.radioButton;
                radioButton.setChecked(position == this.selectedPosition);
                // Selected cards get matching fill and stroke colours from one resource;
                // unselected ones use a literal fill with separate stroke and text resources.
                if (radioButton.isChecked()) {
                    cardView.setCardBackgroundColor(ContextCompat.getColor(context, 2131100725));
                    nameTextView.setTextColor(Color.WHITE);
                    cardView.setStrokeColor(ContextCompat.getColor(context, 2131100725));
                    nameTextView.setTypeface(ResourcesCompat.getFont(context, 2131296256));
                } else {
                    cardView.setCardBackgroundColor(-1);
                    nameTextView.setTextColor(ContextCompat.getColor(context, 2131101170));
                    cardView.setStrokeColor(ContextCompat.getColor(context, 2131099699));
                    nameTextView.setTypeface(ResourcesCompat.getFont(context, 2131296267));
                }
                nameTextView.setText(((PersonalIDType) ((ArrayList) this.items).get(position)).getIdName());
                // The whole card is the click target and the listener carries this position.
                cardView.setOnClickListener(new PositionClickListener(this, position, 2));
                return;
            }
            case 11: {
                // Row kind 11 is an ID type card whose extra view appears only on the selected
                // card; needs an IdUploadActivity context and PersonalIDType items in an
                // ArrayList.
                IdTypeIconViewHolder viewHolder = (IdTypeIconViewHolder) holder;
                IdUploadActivity context = (IdUploadActivity) this.context;
                MaterialCardView cardView = viewHolder.cardView;
                CompoundButton radioButton = viewHolder.radioButton;
                radioButton.setChecked(position == this.selectedPosition);
                boolean checked = radioButton.isChecked();
                // This extra view is shown with VISIBLE on the selected card and removed with GONE
                // on the others.
                View separatorView = viewHolder.iconView;
                if (checked) {
                    separatorView.setVisibility(View.VISIBLE);
                    cardView.setStrokeColor(ContextCompat.getColor(context, 2131099775));
                } else {
                    separatorView.setVisibility(View.GONE);
                    cardView.setStrokeColor(ContextCompat.getColor(context, 2131101160));
                }
                viewHolder.titleView.setText(((PersonalIDType) ((ArrayList) this.items).get(position)).getIdName());
                cardView.setOnClickListener(new PositionClickListener(this, position, 3));
                return;
            }
            case 12: {
                // Row kind 12 shows one order line: plan name, two radio buttons for the number
                // type, the chosen number, and a nested list of supplementary lines each with its
                // own number button. Needs MultilineOrderDetail items and a
                // MultipleLineChooseYourNumberActivity context.
                MultilineOrderViewHolder viewHolder = (MultilineOrderViewHolder) holder;
                Context context = (MultipleLineChooseYourNumberActivity) this.context;
                TextView planNameTextView = viewHolder.planNameTextView;
                AppCompatTextView numberTextView = viewHolder.numberTextView;
                MaterialRadioButton mobileNoRadioButton = viewHolder.mobileNoRadioButton;
                MaterialRadioButton simOnlyRadioButton = viewHolder.simOnlyRadioButton;
                List items = this.items;
                String displayPlanName = ((MultilineOrderDetail) items.get(position)).getDisplayPlanName();
                // The display name is used when non-empty; otherwise the plain plan name is shown,
                // even if that is null.
                if (displayPlanName != null && displayPlanName.length() != 0) {
                    planNameTextView.setText(((MultilineOrderDetail) items.get(position)).getDisplayPlanName());
                } else {
                    planNameTextView.setText(((MultilineOrderDetail) items.get(position)).getPlanName());
                }
                // The two radio buttons are set from the model's family flag rather than from
                // selectedPosition, and the label above them changes with it.
                boolean familyMnpOrder = ((MultilineOrderDetail) items.get(position)).getFamilyMnpOrder();
                TextView mobileLineTextView = viewHolder.mobileLineTextView;
                if (familyMnpOrder) {
                    mobileLineTextView.setText(context.getString(2131888143));
                    simOnlyRadioButton.setChecked(true);
                    mobileNoRadioButton.setChecked(false);
                } else {
                    mobileLineTextView.setText(context.getString(2131888140));
                    simOnlyRadioButton.setChecked(false);
                    mobileNoRadioButton.setChecked(true);
                }
                String assignedMsisdn = ((MultilineOrderDetail) items.get(position)).getAssignedMsisdn();
                // With an assigned number, an MNP line shows its port-in number and any other line
                // shows the assigned number. Without an assigned number, the text is cleared and
                // the hint is set.
                if (assignedMsisdn != null && assignedMsisdn.length() != 0) {
                    if (((MultilineOrderDetail) items.get(position)).isMnp()) {
                        numberTextView.setText(((MultilineOrderDetail) items.get(position)).getPortInNumber());
                    } else {
                        numberTextView.setText(((MultilineOrderDetail) items.get(position)).getAssignedMsisdn());
                    }
                } else {
                    // The text is cleared so a recycled holder does not show the previous line's
                    // number beside the hint.
                    numberTextView.setText("");
                    numberTextView.setHint(context.getString(2131888514));
                }
                // The number text and both radio buttons share one listener class with different
                // codes, each built with this row's position.
                numberTextView.setOnClickListener(new MultilineOrderClickListener(this, position, 0));
                mobileNoRadioButton.setOnClickListener(new MultilineOrderClickListener(this, position, 1));
                simOnlyRadioButton.setOnClickListener(new MultilineOrderClickListener(this, position, 2));
                LinearLayout supplementaryLayout = viewHolder.supplementaryLineBundleCostLayout;
                List<SupplementaryDto> supplementaryDtoList = ((MultilineOrderDetail) items.get(position))
                        .getSupplementaryDtoList();
                // One dispatcher is shared by all supplementary buttons of this row; each button's
                // listener adds the list and that button's index.
                CallbackDispatcher supplementaryClickCallback = new CallbackDispatcher(this, 11);
                // Supplementary rows are inflated fresh on every bind, so each new button starts
                // from the layout's own text and only needs a hint when no number is chosen.
                supplementaryLayout.removeAllViews();
                if (supplementaryDtoList != null && !supplementaryDtoList.isEmpty()) {
                    supplementaryLayout.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
                    int size = supplementaryDtoList.size();
                    for (int index = 0; index < size; index++) {
                        View itemView = inflater.inflate(2131558855, null);
                        MaterialButton numberButton = (MaterialButton) ViewUtils.findView(itemView, 2131364104);
                        View planNameView = itemView.findViewById(2131363997);
                        ((AppCompatTextView) planNameView).setText(supplementaryDtoList.get(index).getPlanName());
                        String supplementaryMsisdn = supplementaryDtoList.get(index).getAssignedMsisdn();
                        if (supplementaryMsisdn != null && supplementaryMsisdn.length() != 0) {
                            // As with the principal line, an MNP entry shows its port-in number
                            // and any other entry shows its assigned number.
                            if (supplementaryDtoList.get(index).isMnp()) {
                                numberButton.setText(supplementaryDtoList.get(index).getPortInNumber());
                            } else {
                                numberButton.setText(supplementaryDtoList.get(index).getAssignedMsisdn());
                            }
                        } else {
                            numberButton.setHint(context.getString(2131888514));
                        }
                        supplementaryDtoList.get(index).getFamilyMnpOrder();
                        numberButton.setOnClickListener(new OptionClickListener(supplementaryClickCallback, supplementaryDtoList, index, 5));
                        supplementaryLayout.addView(itemView);
                    }
                } else {
                    supplementaryLayout.setVisibility(View.GONE);
                }
                return;
            }
            case 13: {
                // Row kind 13 shows a plan price card from PlanDetail, with the checked state on
                // the card and a transparent foreground set on each bind.
                PlanDetailViewHolder2 viewHolder = (PlanDetailViewHolder2) holder;
                List items = this.items;
                View separatorView = viewHolder.separatorView;
                AppCompatTextView oldPriceTextView = viewHolder.oldPriceTextView;
                MaterialCardView cardView = viewHolder.cardView;
                cardView.setChecked(position == this.selectedPosition);
                cardView.setCardForegroundColor(ColorStateList.valueOf(0));
                // Prepaid plans show the total amount with the separator removed; every other plan
                // type shows the monthly commitment with the separator visible.
                boolean prepaid = StringUtils.equalsIgnoreCase(((PlanDetail) items.get(position)).getPlanType(), "PREPAID", false);
                TextView priceTextView = viewHolder.priceTextView;
                if (prepaid) {
                    priceTextView.setText(((PlanDetail) items.get(position)).getFormattedTotalAmount());
                    separatorView.setVisibility(View.GONE);
                } else {
                    priceTextView.setText(((PlanDetail) items.get(position)).getFormattedMonthlyCommitment());
                    separatorView.setVisibility(View.VISIBLE);
                }
                // Only discounted plans show the old price view; others hide it with GONE.
                if (((PlanDetail) items.get(position)).getDiscountPlan()) {
                    oldPriceTextView.setVisibility(View.VISIBLE);
                    // The strike-through flag is ORed into the existing paint flags, so other
                    // flags on the view are kept.
                    oldPriceTextView.setPaintFlags(oldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // The cast to int drops any fraction of the pre-discount price, so 49.9 is
                    // shown as 49.
                    oldPriceTextView.setText(String.valueOf((int) ((PlanDetail) items.get(position)).getPriceBeforeDiscount()));
                } else {
                    oldPriceTextView.setVisibility(View.GONE);
                }
                boolean checked = cardView.isChecked();
                Context context = this.context;
                if (checked) {
                    cardView.setStrokeColor(ContextCompat.getColorStateList(context, 2131099775));
                } else {
                    cardView.setStrokeColor(ContextCompat.getColorStateList(context, 2131101184));
                }
                // The card takes the click, and its stroke colour above is the only sign of
                // selection.
                cardView.setOnClickListener(new PositionClickListener(this, position, 6));
                return;
            }
            case 14: {
                // Row kind 14 shows quick-pay options from an ArrayList of QuickPayOption, each
                // with an icon resource and title; the selected row gets a different font
                // resource, a literal text colour and a coloured stroke.
                QuickPayViewHolder viewHolder = (QuickPayViewHolder) holder;
                ArrayList items = (ArrayList) this.items;
                Context context = this.context;
                MaterialCardView cardView = viewHolder.cardView;
                TextView typeText = viewHolder.typeText;
                CompoundButton radioButton = viewHolder.radioButton;
                // The icon and title are bound before styling, so the styling branch only touches
                // font, colour and stroke.
                radioButton.setChecked(position == this.selectedPosition);
                viewHolder.image.setImageResource(((QuickPayOption) items.get(position)).getIcon());
                typeText.setText(((QuickPayOption) items.get(position)).getTitle());
                if (radioButton.isChecked()) {
                    typeText.setTypeface(ResourcesCompat.getFont(context, 2131296256));
                    typeText.setTextColor(-16777216);
                    cardView.setStrokeColor(ContextCompat.getColor(context, 2131099708));
                } else {
                    typeText.setTypeface(ResourcesCompat.getFont(context, 2131296262));
                    typeText.setTextColor(ContextCompat.getColor(context, 2131101175));
                    cardView.setStrokeColor(-1);
                }
                cardView.setOnClickListener(new PositionClickListener(this, position, 11));
                return;
            }
            // Row kinds 15, 17 and 18 are bound by the helper methods above, each taking the same
            // holder and position.
            case 15:
                bindReloadAmount(holder, position);
                return;
            case 16: {
                // Row kind 16 binds only the selection look and the click listener; no item data
                // is read from the list in this branch.
                PackageViewHolder viewHolder = (PackageViewHolder) holder;
                MaterialCardView cardView = viewHolder.cardView;
                cardView.setChecked(position == this.selectedPosition);
                cardView.setCardForegroundColor(ColorStateList.valueOf(0));
                boolean checked = cardView.isChecked();
                PackageSelectionActivity context = (PackageSelectionActivity) this.context;
                if (checked) {
                    cardView.setStrokeColor(ContextCompat.getColorStateList(context, 2131099775));
                } else {
                    cardView.setStrokeColor(ContextCompat.getColorStateList(context, 2131101184));
                }
                // Needs a PackageSelectionActivity context for the stroke colours, as the cast
                // above requires.
                cardView.setOnClickListener(new PositionClickListener(this, position, 17));
                return;
            }
            case 17:
                bindPersonalIdViewHolder(holder, position);
                return;
            case 18:
                bindSupplementaryPlanViewHolder(holder, position);
                return;
            default: {
                // Every other row kind, including the 19 set by the conversation constructor,
                // shows one ConversationThread message with web links made tappable and a date
                // line below it.
                ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
                // selectedPosition holds a pixel padding in this row kind, read from a dimension
                // resource by the conversation constructor, not a row index.
                int padding = this.selectedPosition;
                Context context = (EnquiryStatusActivity) this.context;
                AppCompatTextView typeTv = viewHolder.typeTv;
                List items = this.items;
                typeTv.setText(((ConversationThread) items.get(position)).getDisplayComment());
                TextView[] views = {typeTv};
                // The custom movement method is set on the text view before Linkify adds web URL
                // spans, and its callback is a listener built with this adapter.
                LinkMovementHandler movementHandler = new LinkMovementHandler();
                TextView linkView = views[0];
                linkView.setMovementMethod(movementHandler);
                Linkify.addLinks(linkView, Linkify.WEB_URLS);
                movementHandler.callback = new ActivityClickListener(this, 23);
                // The comment view's layout params are changed in place and the same object is
                // also given to the date view, so both views share one gravity.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) typeTv.getLayoutParams();
                // A comment type of "Agent", compared ignoring case, decides the agent style; any
                // other value gets the user style.
                boolean fromAgent = StringUtils.equalsIgnoreCase(((ConversationThread) items.get(position)).getCommentType(), "Agent", true);
                AppCompatTextView typeDate = viewHolder.typeDate;
                // Agent messages sit on the left, the user's own on the right
                if (fromAgent) {
                    ViewUtils.setTextWithSuffix(context.getString(2131888757), " ",
                            ((ConversationThread) items.get(position)).getDisplayDateTimeFormat(), typeDate);
                    params.gravity = Gravity.LEFT;
                    typeTv.setLayoutParams(params);
                    typeDate.setLayoutParams(params);
                    typeTv.setTextColor(Color.WHITE);
                    typeTv.setLinkTextColor(Color.WHITE);
                    typeTv.setBackgroundResource(2131230885);
                    // The same stored padding goes on all four sides in both branches, so only
                    // colours, background and gravity differ between the two styles.
                    typeTv.setPadding(padding, padding, padding, padding);
                } else {
                    ViewUtils.setTextWithSuffix(context.getString(2131888793), " ",
                            ((ConversationThread) items.get(position)).getDisplayDateTimeFormat(), typeDate);
                    params.gravity = Gravity.RIGHT;
                    typeTv.setLayoutParams(params);
                    typeDate.setLayoutParams(params);
                    typeTv.setTextColor(-16777216);
                    typeTv.setLinkTextColor(ContextCompat.getColor(context, 2131099708));
                    typeTv.setBackgroundResource(2131230886);
                    typeTv.setPadding(padding, padding, padding, padding);
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0: {
                // The view is inflated against the parent but not attached, as RecyclerView
                // attaches holders itself.
                View view = Utility.inflate(parent, 2131558738, parent, false);
                LinearLayout rootLayout = (LinearLayout) view;
                // missingId is advanced to each next ID just before its lookup, so when a lookup
                // returns null the log names exactly the view that was missing.
                int missingId = 2131363167;
                AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363167);
                if (radioButton != null) {
                    missingId = 2131364221;
                    AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364221);
                    if (textView != null) {
                        return new SimpleTextViewHolder(rootLayout, radioButton, textView);
                    }
                }
                // getResourceName turns the numeric ID into its resource name, which makes the log
                // line readable.
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 1: {
                View view = Utility.inflate(parent, 2131558746, parent, false);
                AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363156);
                if (radioButton != null) {
                    LinearLayout rootLayout = (LinearLayout) view;
                    LayoutBinding2 binding = new LayoutBinding2(rootLayout, radioButton, 5);
                    return new AddonViewHolder(binding);
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(2131363156)));
                return null;
            }
            case 2: {
                // The device card layout needs ten child views; the root itself is the
                // MaterialCardView and is passed to the binding twice, once as root and once as
                // card.
                View view = Utility.inflate(parent, 2131558765, parent, false);
                int missingId = 2131362279;
                LinearLayout baseLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131362279);
                if (baseLayout != null) {
                    missingId = 2131362745;
                    AppCompatImageView firstImageView = (AppCompatImageView) ViewFinder.findChildViewById(view, 2131362745);
                    if (firstImageView != null) {
                        missingId = 2131362793;
                        AppCompatImageView secondImageView = (AppCompatImageView) ViewFinder.findChildViewById(view, 2131362793);
                        if (secondImageView != null) {
                            // The root is cast without a check, so the layout's root must be a
                            // MaterialCardView or this throws ClassCastException.
                            MaterialCardView cardView = (MaterialCardView) view;
                            missingId = 2131363162;
                            AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363162);
                            if (radioButton != null) {
                                missingId = 2131363709;
                                AppCompatTextView firstTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363709);
                                if (firstTextView != null) {
                                    missingId = 2131363798;
                                    AppCompatTextView secondTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363798);
                                    if (secondTextView != null) {
                                        missingId = 2131363828;
                                        AppCompatTextView thirdTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363828);
                                        if (thirdTextView != null) {
                                            missingId = 2131363910;
                                            AppCompatTextView fourthTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363910);
                                            if (fourthTextView != null) {
                                                missingId = 2131364020;
                                                AppCompatTextView fifthTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364020);
                                                if (fifthTextView != null) {
                                                    missingId = 2131364027;
                                                    AppCompatTextView sixthTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364027);
                                                    if (sixthTextView != null) {
                                                        RowViewBinding binding = new RowViewBinding(cardView, baseLayout, firstImageView,
                                                                secondImageView, cardView, radioButton, firstTextView, secondTextView,
                                                                thirdTextView, fourthTextView, fifthTextView, sixthTextView);
                                                        return new ProductViewHolder(binding);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 3: {
                View view = Utility.inflate(parent, 2131558767, parent, false);
                int missingId = 2131362793;
                AppCompatImageView imageView = (AppCompatImageView) ViewFinder.findChildViewById(view, 2131362793);
                if (imageView != null) {
                    MaterialCardView cardView = (MaterialCardView) view;
                    missingId = 2131363122;
                    LinearLayout priceLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131363122);
                    if (priceLayout != null) {
                        missingId = 2131363176;
                        AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363176);
                        if (radioButton != null) {
                            missingId = 2131363997;
                            AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363997);
                            if (textView != null) {
                                ItemViewBinding binding = new ItemViewBinding(cardView, imageView, cardView, priceLayout, radioButton, textView);
                                return new BundleViewHolder(binding);
                            }
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 4: {
                View view = Utility.inflate(parent, 2131558768, parent, false);
                int missingId = 2131361915;
                // Some views are only checked for presence and not kept, so their absence still
                // stops creation even though the holder never uses them.
                if ((MaterialCardView) ViewFinder.findChildViewById(view, 2131361915) != null) {
                    missingId = 2131362793;
                    AppCompatImageView imageView = (AppCompatImageView) ViewFinder.findChildViewById(view, 2131362793);
                    if (imageView != null) {
                        MaterialCardView cardView = (MaterialCardView) view;
                        missingId = 2131363122;
                        LinearLayout descLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131363122);
                        if (descLayout != null) {
                            missingId = 2131363176;
                            AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363176);
                            if (radioButton != null) {
                                missingId = 2131363828;
                                AppCompatTextView firstTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363828);
                                if (firstTextView != null) {
                                    missingId = 2131363912;
                                    if ((AppCompatTextView) ViewFinder.findChildViewById(view, 2131363912) != null) {
                                        missingId = 2131363992;
                                        AppCompatTextView secondTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363992);
                                        if (secondTextView != null) {
                                            missingId = 2131363997;
                                            AppCompatTextView thirdTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363997);
                                            if (thirdTextView != null) {
                                                missingId = 2131364069;
                                                if ((AppCompatTextView) ViewFinder.findChildViewById(view, 2131364069) != null) {
                                                    return new PlanUpgradeViewHolder(cardView, imageView,
                                                            descLayout, radioButton, firstTextView, secondTextView, thirdTextView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 5: {
                View view = Utility.inflate(parent, 2131558770, parent, false);
                int missingId = 2131363069;
                LinearLayout baseLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131363069);
                if (baseLayout != null) {
                    missingId = 2131363179;
                    AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363179);
                    if (radioButton != null) {
                        missingId = 2131364023;
                        AppCompatTextView firstTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364023);
                        if (firstTextView != null) {
                            missingId = 2131364024;
                            AppCompatTextView secondTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364024);
                            if (secondTextView != null) {
                                missingId = 2131364025;
                                AppCompatTextView thirdTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364025);
                                if (thirdTextView != null) {
                                    MaterialCardView cardView = (MaterialCardView) view;
                                    ItemViewBinding binding = new ItemViewBinding(cardView, baseLayout, radioButton,
                                            firstTextView, secondTextView, thirdTextView);
                                    return new SookaProductViewHolder(binding);
                                }
                            }
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 6: {
                View view = Utility.inflate(parent, 2131558778, parent, false);
                LinearLayout rootLayout = (LinearLayout) view;
                int missingId = 2131363157;
                AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363157);
                if (radioButton != null) {
                    missingId = 2131363703;
                    AppCompatTextView bankNameTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363703);
                    if (bankNameTextView != null) {
                        return new FpxBankViewHolder(rootLayout, radioButton, bankNameTextView);
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 7: {
                View view = Utility.inflate(parent, 2131558784, parent, false);
                int missingId = 2131362065;
                // The first two layouts here are checked for presence only; the holder receives
                // the three that follow.
                if ((LinearLayout) ViewFinder.findChildViewById(view, 2131362065) != null) {
                    missingId = 2131362520;
                    if ((LinearLayout) ViewFinder.findChildViewById(view, 2131362520) != null) {
                        missingId = 2131362628;
                        LinearLayout firstLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131362628);
                        if (firstLayout != null) {
                            missingId = 2131362640;
                            LinearLayout secondLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131362640);
                            if (secondLayout != null) {
                                missingId = 2131362641;
                                LinearLayout thirdLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131362641);
                                if (thirdLayout != null) {
                                    missingId = 2131362736;
                                    AppCompatImageView firstImageView = (AppCompatImageView) ViewFinder.findChildViewById(view, 2131362736);
                                    if (firstImageView != null) {
                                        missingId = 2131362737;
                                        AppCompatImageView secondImageView = (AppCompatImageView) ViewFinder.findChildViewById(view, 2131362737);
                                        if (secondImageView != null) {
                                            missingId = 2131363065;
                                            if ((LinearLayout) ViewFinder.findChildViewById(view, 2131363065) != null) {
                                                missingId = 2131363157;
                                                AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363157);
                                                if (radioButton != null) {
                                                    missingId = 2131363429;
                                                    Spinner spinner = (Spinner) ViewFinder.findChildViewById(view, 2131363429);
                                                    if (spinner != null) {
                                                        missingId = 2131363875;
                                                        AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363875);
                                                        if (textView != null) {
                                                            // The root is cast to ConstraintLayout only after
                                                            // every child lookup has succeeded.
                                                            ConstraintLayout rootLayout = (ConstraintLayout) view;
                                                            return new IppBankViewHolder(rootLayout, firstLayout, secondLayout,
                                                                    thirdLayout, firstImageView, secondImageView, radioButton, spinner, textView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 8: {
                // The plan card needs fifteen child views, three of them checked for presence
                // only; a missing one at any depth ends in the single log call below.
                View view = Utility.inflate(parent, 2131558786, parent, false);
                int missingId = 2131362817;
                AppCompatImageView arrowImageView = (AppCompatImageView) ViewFinder.findChildViewById(view, 2131362817);
                if (arrowImageView != null) {
                    missingId = 2131363120;
                    if ((LinearLayout) ViewFinder.findChildViewById(view, 2131363120) != null) {
                        missingId = 2131363122;
                        LinearLayout planLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131363122);
                        if (planLayout != null) {
                            missingId = 2131363176;
                            AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363176);
                            if (radioButton != null) {
                                missingId = 2131363911;
                                AppCompatTextView firstTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363911);
                                if (firstTextView != null) {
                                    missingId = 2131363992;
                                    AppCompatTextView secondTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363992);
                                    if (secondTextView != null) {
                                        missingId = 2131363994;
                                        AppCompatTextView thirdTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363994);
                                        if (thirdTextView != null) {
                                            missingId = 2131363996;
                                            AppCompatTextView fourthTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363996);
                                            if (fourthTextView != null) {
                                                missingId = 2131363997;
                                                AppCompatTextView fifthTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363997);
                                                if (fifthTextView != null) {
                                                    missingId = 2131364004;
                                                    if ((AppCompatTextView) ViewFinder.findChildViewById(view, 2131364004) != null) {
                                                        missingId = 2131364102;
                                                        AppCompatTextView sixthTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364102);
                                                        if (sixthTextView != null) {
                                                            missingId = 2131364265;
                                                            AppCompatTextView seventhTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364265);
                                                            if (seventhTextView != null) {
                                                                missingId = 2131364266;
                                                                if ((AppCompatTextView) ViewFinder.findChildViewById(view, 2131364266) != null) {
                                                                    missingId = 2131364270;
                                                                    AppCompatTextView eighthTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364270);
                                                                    if (eighthTextView != null) {
                                                                        missingId = 2131364328;
                                                                        LinearLayout validityLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131364328);
                                                                        if (validityLayout != null) {
                                                                            LinearLayout rootLayout = (LinearLayout) view;
                                                                            return new KopiPlanViewHolder(rootLayout, arrowImageView,
                                                                                    planLayout, radioButton, firstTextView, secondTextView, thirdTextView,
                                                                                    fourthTextView, fifthTextView, sixthTextView, seventhTextView,
                                                                                    eighthTextView, validityLayout);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 9: {
                View view = Utility.inflate(parent, 2131558806, parent, false);
                int missingId = 2131362756;
                AppCompatImageView imageView = (AppCompatImageView) ViewFinder.findChildViewById(view, 2131362756);
                if (imageView != null) {
                    MaterialCardView cardView = (MaterialCardView) view;
                    missingId = 2131363175;
                    AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363175);
                    if (radioButton != null) {
                        missingId = 2131363949;
                        AppCompatTextView nameTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363949);
                        if (nameTextView != null) {
                            ImageRadioCardBinding binding = new ImageRadioCardBinding(cardView, imageView, cardView, radioButton, nameTextView, 0);
                            return new SupplementaryLineViewHolder(binding);
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 10: {
                View view = Utility.inflate(parent, 2131558819, parent, false);
                int missingId = 2131362077;
                MaterialCardView cardView = (MaterialCardView) ViewFinder.findChildViewById(view, 2131362077);
                if (cardView != null) {
                    missingId = 2131363168;
                    AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363168);
                    if (radioButton != null) {
                        missingId = 2131363718;
                        AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363718);
                        if (textView != null) {
                            LinearLayout rootLayout = (LinearLayout) view;
                            RadioCardBinding binding = new RadioCardBinding(rootLayout, cardView, radioButton, textView, 0);
                            return new IdTypeViewHolder(binding);
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 11: {
                View view = Utility.inflate(parent, 2131558820, parent, false);
                int missingId = 2131362077;
                MaterialCardView cardView = (MaterialCardView) ViewFinder.findChildViewById(view, 2131362077);
                if (cardView != null) {
                    missingId = 2131362678;
                    AppCompatImageView iconImageView = (AppCompatImageView) ViewFinder.findChildViewById(view, 2131362678);
                    if (iconImageView != null) {
                        missingId = 2131363168;
                        AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363168);
                        if (radioButton != null) {
                            missingId = 2131363718;
                            AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363718);
                            if (textView != null) {
                                LinearLayout rootLayout = (LinearLayout) view;
                                PlaceholderBinding binding = new PlaceholderBinding(rootLayout, cardView, iconImageView, radioButton, textView, 25);
                                return new IdTypeIconViewHolder(binding);
                            }
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 12: {
                View view = Utility.inflate(parent, 2131558826, parent, false);
                int missingId = 2131361880;
                // The radio group and frame child are only checked for presence; the root of this
                // layout is a FrameLayout.
                if ((RadioGroup) ViewFinder.findChildViewById(view, 2131361880) != null) {
                    missingId = 2131363011;
                    if ((FrameLayout) ViewFinder.findChildViewById(view, 2131363011) != null) {
                        missingId = 2131363152;
                        MaterialRadioButton firstRadioButton = (MaterialRadioButton) ViewFinder.findChildViewById(view, 2131363152);
                        if (firstRadioButton != null) {
                            missingId = 2131363164;
                            MaterialRadioButton secondRadioButton = (MaterialRadioButton) ViewFinder.findChildViewById(view, 2131363164);
                            if (secondRadioButton != null) {
                                missingId = 2131363495;
                                LinearLayout supplementaryLayout = (LinearLayout) ViewFinder.findChildViewById(view, 2131363495);
                                if (supplementaryLayout != null) {
                                    missingId = 2131363944;
                                    AppCompatTextView firstTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363944);
                                    if (firstTextView != null) {
                                        missingId = 2131363997;
                                        AppCompatTextView secondTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363997);
                                        if (secondTextView != null) {
                                            missingId = 2131364021;
                                            if ((AppCompatTextView) ViewFinder.findChildViewById(view, 2131364021) != null) {
                                                missingId = 2131364104;
                                                AppCompatTextView thirdTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364104);
                                                if (thirdTextView != null) {
                                                    FrameLayout rootLayout = (FrameLayout) view;
                                                    return new MultilineOrderViewHolder(rootLayout, firstRadioButton,
                                                            secondRadioButton, supplementaryLayout, firstTextView, secondTextView, thirdTextView);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 13: {
                View view = Utility.inflate(parent, 2131558828, parent, false);
                // The root is cast before any lookup and also fills both card slots of the
                // binding.
                MaterialCardView cardView = (MaterialCardView) view;
                int missingId = 2131363844;
                AppCompatTextView firstTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363844);
                if (firstTextView != null) {
                    missingId = 2131363912;
                    AppCompatTextView secondTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363912);
                    if (secondTextView != null) {
                        missingId = 2131363963;
                        AppCompatTextView thirdTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363963);
                        if (thirdTextView != null) {
                            missingId = 2131364069;
                            if ((AppCompatTextView) ViewFinder.findChildViewById(view, 2131364069) != null) {
                                PlaceholderBinding binding = new PlaceholderBinding(cardView, cardView, firstTextView, secondTextView, thirdTextView, 27);
                                return new PlanDetailViewHolder2(binding);
                            }
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 14: {
                View view = Utility.inflate(parent, 2131558834, parent, false);
                int missingId = 2131362761;
                AppCompatImageView imageIcon = (AppCompatImageView) ViewFinder.findChildViewById(view, 2131362761);
                if (imageIcon != null) {
                    MaterialCardView cardView = (MaterialCardView) view;
                    missingId = 2131363290;
                    AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363290);
                    if (radioButton != null) {
                        missingId = 2131363958;
                        AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363958);
                        if (textView != null) {
                            ImageRadioCardBinding binding = new ImageRadioCardBinding(cardView, imageIcon, cardView, radioButton, textView, 1);
                            return new QuickPayViewHolder(binding);
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 15: {
                View view = Utility.inflate(parent, 2131558839, parent, false);
                int missingId = 2131363069;
                MaterialCardView cardView = (MaterialCardView) ViewFinder.findChildViewById(view, 2131363069);
                if (cardView != null) {
                    missingId = 2131364048;
                    AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364048);
                    if (textView != null) {
                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                        SubCategoryItemBinding binding = new SubCategoryItemBinding(rootLayout, cardView, textView, 10);
                        return new ReloadViewHolder(binding);
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 16: {
                View view = Utility.inflate(parent, 2131558847, parent, false);
                // Only the card is required, so the log names that ID directly without a missingId
                // tracker.
                MaterialCardView cardView = (MaterialCardView) ViewFinder.findChildViewById(view, 2131363069);
                if (cardView != null) {
                    ConstraintLayout rootLayout = (ConstraintLayout) view;
                    LayoutBinding2 binding = new LayoutBinding2(rootLayout, cardView, 10);
                    return new PackageViewHolder(binding);
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(2131363069)));
                return null;
            }
            case 17: {
                View view = Utility.inflate(parent, 2131558850, parent, false);
                int missingId = 2131362077;
                MaterialCardView cardView = (MaterialCardView) ViewFinder.findChildViewById(view, 2131362077);
                if (cardView != null) {
                    missingId = 2131363168;
                    AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewFinder.findChildViewById(view, 2131363168);
                    if (radioButton != null) {
                        missingId = 2131363718;
                        AppCompatTextView textView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363718);
                        if (textView != null) {
                            LinearLayout rootLayout = (LinearLayout) view;
                            RadioCardBinding binding = new RadioCardBinding(rootLayout, cardView, radioButton, textView, 1);
                            return new PersonalIdViewHolder(binding);
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 18: {
                View view = Utility.inflate(parent, 2131558857, parent, false);
                // The root is the card itself and is passed as both root and card; two of the
                // three text views are checked for presence only.
                MaterialCardView cardView = (MaterialCardView) view;
                int missingId = 2131363912;
                if ((AppCompatTextView) ViewFinder.findChildViewById(view, 2131363912) != null) {
                    missingId = 2131363992;
                    AppCompatTextView priceTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131363992);
                    if (priceTextView != null) {
                        missingId = 2131364069;
                        if ((AppCompatTextView) ViewFinder.findChildViewById(view, 2131364069) != null) {
                            SubCategoryItemBinding binding = new SubCategoryItemBinding(cardView, cardView, priceTextView, 12);
                            return new SupplementaryPlanViewHolder(binding);
                        }
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            default: {
                View view = Utility.inflate(parent, 2131558862, parent, false);
                LinearLayout rootLayout = (LinearLayout) view;
                int missingId = 2131364302;
                AppCompatTextView commentTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364302);
                if (commentTextView != null) {
                    missingId = 2131364303;
                    AppCompatTextView dateTextView = (AppCompatTextView) ViewFinder.findChildViewById(view, 2131364303);
                    if (dateTextView != null) {
                        // The conversation holder is built from the root alone, and its two text
                        // views are assigned to its public fields afterwards.
                        ConversationViewHolder viewHolder = new ConversationViewHolder(rootLayout);
                        viewHolder.typeDate = dateTextView;
                        viewHolder.typeTv = commentTextView;
                        return viewHolder;
                    }
                }
                ErrorLogger.log("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
        }
    }

    /**
     * Builds the conversation adapter; 19 matches no numbered case, so creation and binding take
     * the default branches.
     */
    public PlanListAdapter(EnquiryStatusActivity context, ArrayList items, EnquiryStatusActivity listener) {
        super();
        this.viewType = 19;
        this.context = context;
        this.items = items;
        this.host = listener;
        // For conversation rows this holds the message bubble padding rather than a selection
        this.selectedPosition = (int) context.getResources().getDimension(2131165207);
    }

    /**
     * General constructor where the caller picks the row kind; the type must match both the item
     * classes and the context class that branch casts to, and selectedPosition -1 means no row
     * starts checked.
     */
    public PlanListAdapter(BaseActivity context, ArrayList items, BaseActivity planSelectionListener, int type) {
        super();
        this.viewType = type;
        this.context = context;
        this.items = items;
        this.host = planSelectionListener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 18, supplementary plan price cards, with no row checked at start.
     */
    public PlanListAdapter(MultipleLinePrincipalPlanActivity context, List items, MultipleLinePrincipalPlanActivity listener) {
        super();
        this.viewType = 18;
        this.context = context;
        this.items = items;
        this.host = listener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 5, digital product add-ons; selectedPosition is not set here, so it starts at 0 and
     * the first row shows as checked.
     */
    public PlanListAdapter(Context context, List items, DigitalProductAddOnsActivity digitalProductAddOnsActivity) {
        super();
        this.viewType = 5;
        this.context = context;
        this.items = items;
        this.host = digitalProductAddOnsActivity;
    }

    /**
     * Row kind 14, quick-pay options, starting with no row checked.
     */
    public PlanListAdapter(QuickPayActivity context, ArrayList items, QuickPayActivity listener) {
        super();
        this.viewType = 14;
        this.context = context;
        this.items = items;
        this.host = listener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 15, reload amount cards bound by bindReloadAmount, starting with no card checked.
     */
    public PlanListAdapter(IncreaseYesCreditPopupActivity context, ArrayList items, IncreaseYesCreditPopupActivity listener) {
        super();
        this.viewType = 15;
        this.context = context;
        this.items = items;
        this.host = listener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 9, plain string cards whose bind casts context to this activity class.
     */
    public PlanListAdapter(SupplementaryLineNumberSelectionListActivity context, ArrayList items, SupplementaryLineNumberSelectionListActivity listener) {
        super();
        this.viewType = 9;
        this.context = context;
        this.items = items;
        this.host = listener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 2, device cards; the fragment is kept as host, and the bind branch calls its
     * companion's isUnavailable for each device status.
     */
    public PlanListAdapter(Context context, ArrayList items, DeviceFilterFragment listener) {
        super();
        this.viewType = 2;
        this.context = context;
        this.items = items;
        this.host = listener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 3, contract bundle cards, starting with no row checked.
     */
    public PlanListAdapter(Context context, ArrayList items, DevicePlanContractTypeFragment listener) {
        super();
        this.viewType = 3;
        this.context = context;
        this.items = items;
        this.host = listener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 10, ID type cards; any Context works since that branch does not cast it.
     */
    public PlanListAdapter(Context context, ArrayList items, PersonalIdTypeListener listener) {
        super();
        this.viewType = 10;
        this.context = context;
        this.items = items;
        this.host = listener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 13, plan price cards; this is the host type selectFirstPlan expects.
     */
    public PlanListAdapter(Context context, List items, PlanSelectionListener listener) {
        super();
        this.viewType = 13;
        this.context = context;
        this.items = items;
        this.host = listener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 1, add-on names on radio buttons, with the upgrade activity as both context and
     * host.
     */
    public PlanListAdapter(UpgradePlanActivity context, ArrayList items, UpgradePlanActivity listener) {
        super();
        this.viewType = 1;
        this.context = context;
        this.items = items;
        this.host = listener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 12, order lines; selectedPosition starts at 0, so toggleFamilyMnp acts on the first
     * line until the field is changed.
     */
    public PlanListAdapter(MultipleLineChooseYourNumberActivity context, ArrayList items, MultipleLineChooseYourNumberActivity listener) {
        super();
        this.viewType = 12;
        this.context = context;
        this.items = items;
        this.host = listener;
    }

    /**
     * Row kind 6, bank name rows, starting with no row checked.
     */
    public PlanListAdapter(FpxBankTypesPopupActivity context, ArrayList items, FpxBankTypesPopupActivity listener) {
        super();
        this.viewType = 6;
        this.context = context;
        this.items = items;
        this.host = listener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 4, plan upgrade cards, with the summary fragment as host.
     */
    public PlanListAdapter(Context context, ArrayList items, PlanUpgradeSummaryFragment listener) {
        super();
        this.viewType = 4;
        this.context = context;
        this.items = items;
        this.host = listener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 8, plan cards, whose bind casts context to this activity class.
     */
    public PlanListAdapter(KopiSimPlanSelectionActivity context, ArrayList items, KopiSimPlanSelectionActivity listener) {
        super();
        this.viewType = 8;
        this.context = context;
        this.items = items;
        this.host = listener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 7, bank option rows with the spinner and saved card views, starting with no row
     * checked.
     */
    public PlanListAdapter(Context context, ArrayList items, IppBankListener listener) {
        super();
        this.viewType = 7;
        this.context = context;
        this.items = items;
        this.host = listener;
        this.selectedPosition = -1;
    }

    /**
     * Row kind 0 with context, items and host left null and selectedPosition at 0; the public
     * fields must be filled before RecyclerView calls getItemCount, which reads items.
     */
    public PlanListAdapter() {
        super();
        this.viewType = 0;
    }
}
