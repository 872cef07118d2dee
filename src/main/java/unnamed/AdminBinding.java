package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.card.MaterialCardView;

import my.yes.myyes4g.utils.CustomRelativeLayout;

/**
 * View binding of the plan upgrade success screen: close, the promo image, the payment rows in their
 * card, the toolbar, the price rows, the current and target plan, the plan details heading, the message,
 * the delivery title and status; and of the admin screen (admin.xml): its URL fields, environment list,
 * test switches, toolbar row and its two buttons, under the names the screen gives them and, through the
 * getters, under the names its spinner and dialog handlers give the same views. Each constructor fills
 * its own screen's fields.
 */
public final class AdminBinding implements BindingContract {
    public View root;
    public LinearLayout closeButton;
    public AppCompatImageView promoImage;
    public LinearLayout detailsContainer;
    public MaterialCardView cardView;
    public ToolbarBinding row;
    public LinearLayout pricingContainer;
    public AppCompatTextView currentPlanName;
    public AppCompatTextView esimText;
    public AppCompatTextView messageText;
    public AppCompatTextView statusText;
    public AppCompatTextView targetPlanLabel;
    public AppCompatTextView targetPlanName;
    public AppCompatTextView titleLabel;

    public AppCompatEditText baseServiceUrlInput;
    public AppCompatEditText crmUrlInput;
    public AppCompatEditText serverStatusUrlInput;
    public AppCompatEditText scrmApiUrlInput;
    public AppCompatEditText secondaryServiceUrlInput;
    public AppCompatEditText ekycServiceUrlInput;
    public Spinner environmentSpinner;
    public SwitchCompat ewalletSwitch;
    public SwitchCompat esimTestSwitch;
    public SwitchCompat clevertapTestSwitch;
    public RowViewBinding header;
    public AppCompatTextView enableButton;
    public AppCompatTextView disableButton;

    public AdminBinding(LinearLayout root, LinearLayout closeButton, AppCompatImageView promoImage,
            LinearLayout detailsContainer, MaterialCardView cardView, ToolbarBinding row, LinearLayout pricingContainer,
            AppCompatTextView currentPlanName, AppCompatTextView esimText, AppCompatTextView messageText,
            AppCompatTextView statusText, AppCompatTextView targetPlanLabel, AppCompatTextView targetPlanName,
            AppCompatTextView titleLabel) {
        this.root = root;
        this.closeButton = closeButton;
        this.promoImage = promoImage;
        this.detailsContainer = detailsContainer;
        this.cardView = cardView;
        this.row = row;
        this.pricingContainer = pricingContainer;
        this.currentPlanName = currentPlanName;
        this.esimText = esimText;
        this.messageText = messageText;
        this.statusText = statusText;
        this.targetPlanLabel = targetPlanLabel;
        this.targetPlanName = targetPlanName;
        this.titleLabel = titleLabel;
    }

    public AdminBinding(CustomRelativeLayout root, AppCompatEditText baseServiceUrlInput, AppCompatEditText crmUrlInput,
            AppCompatEditText serverStatusUrlInput, AppCompatEditText scrmApiUrlInput,
            AppCompatEditText secondaryServiceUrlInput, AppCompatEditText ekycServiceUrlInput, Spinner environmentSpinner,
            SwitchCompat ewalletSwitch, SwitchCompat esimTestSwitch, SwitchCompat clevertapTestSwitch,
            RowViewBinding header, AppCompatTextView enableButton, AppCompatTextView disableButton) {
        this.root = root;
        this.baseServiceUrlInput = baseServiceUrlInput;
        this.crmUrlInput = crmUrlInput;
        this.serverStatusUrlInput = serverStatusUrlInput;
        this.scrmApiUrlInput = scrmApiUrlInput;
        this.secondaryServiceUrlInput = secondaryServiceUrlInput;
        this.ekycServiceUrlInput = ekycServiceUrlInput;
        this.environmentSpinner = environmentSpinner;
        this.ewalletSwitch = ewalletSwitch;
        this.esimTestSwitch = esimTestSwitch;
        this.clevertapTestSwitch = clevertapTestSwitch;
        this.header = header;
        this.enableButton = enableButton;
        this.disableButton = disableButton;
    }

    // The admin fields under the names that SpinnerItemSelectedListener (kind 0) reads them by.
    public AppCompatEditText getEtServiceUrl() { return baseServiceUrlInput; }
    public AppCompatEditText getEtDynamicWebPageUrl() { return crmUrlInput; }
    public AppCompatEditText getEtServerStatusUrl() { return serverStatusUrlInput; }
    public AppCompatEditText getEtScrmUrl() { return scrmApiUrlInput; }
    public AppCompatEditText getEtYosServiceUrl() { return secondaryServiceUrlInput; }
    public AppCompatEditText getEtYosEkycUrl() { return ekycServiceUrlInput; }

    // The admin fields as DialogActionTask's admin case names them.
    public AppCompatEditText getMobilePlanServiceEditText() { return baseServiceUrlInput; }
    public AppCompatEditText getMobilePlanDynamicServiceEditText() { return crmUrlInput; }
    public AppCompatEditText getAppInfoServiceEditText() { return serverStatusUrlInput; }
    public AppCompatEditText getNotificationServiceEditText() { return scrmApiUrlInput; }
    public AppCompatEditText getEWalletServiceEditText() { return secondaryServiceUrlInput; }
    public AppCompatEditText getEkycServiceEditText() { return ekycServiceUrlInput; }
    public SwitchCompat getSwitchExpressWallet() { return ewalletSwitch; }
    public SwitchCompat getSwitchEsim() { return esimTestSwitch; }
    public SwitchCompat getSwitchClevertap() { return clevertapTestSwitch; }

    @Override
    public View getRoot() {
        return root;
    }
}
