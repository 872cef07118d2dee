/*
 * Holds the views of the personal info update screen as public final fields, filled once by the
 * constructor, with root returned as the content view. Nothing here looks views up, so whoever
 * calls the constructor supplies every view.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

/** View binding of activity_update_personal_info: the five update sections, their fields and the submit row. */
public final class UpdatePersonalInfoBinding implements BindingContract {
    public final LinearLayout root;
    public final AppCompatEditText address;
    public final AppCompatEditText country;
    public final AppCompatEditText emailReadOnly;
    /**
     * Email, home, mobile and office each appear twice: a read-only field here and an editable one
     * below.
     */
    public final AppCompatEditText homeReadOnly;
    public final AppCompatEditText mobileReadOnly;
    public final AppCompatEditText officeReadOnly;
    public final AppCompatEditText email;
    public final AppCompatEditText home;
    public final AppCompatEditText mobile;
    public final AppCompatEditText office;
    public final AppCompatEditText postcode;
    /**
     * submitButton is a LinearLayout rather than a Button, and submitText is a separate text view.
     */
    public final LinearLayout submitButton;
    /**
     * City and state are picked from spinners, while address, postcode and country are typed into
     * text fields.
     */
    public final Spinner citySpinner;
    public final Spinner stateSpinner;
    /**
     * toolbar is a nested binding, not a view, so its own views are reached through it.
     */
    public final RowViewBinding toolbar;
    public final AppCompatTextView submitText;
    public final AppCompatTextView subtitle;
    public final AppCompatTextView title;
    public final LinearLayout addressSection;
    public final LinearLayout emailSection;
    public final LinearLayout homeMobileSection;
    public final LinearLayout container;
    public final LinearLayout mobileSection;
    public final LinearLayout officeSection;

    /**
     * All twenty-five parameters are positional and many share a type. Two swapped
     * AppCompatEditText or LinearLayout arguments still compile but bind the wrong views.
     */
    public UpdatePersonalInfoBinding(LinearLayout root, AppCompatEditText address, AppCompatEditText country,
            AppCompatEditText emailReadOnly, AppCompatEditText homeReadOnly, AppCompatEditText mobileReadOnly,
            AppCompatEditText officeReadOnly, AppCompatEditText email, AppCompatEditText home, AppCompatEditText mobile,
            AppCompatEditText office, AppCompatEditText postcode, LinearLayout submitButton, Spinner citySpinner,
            Spinner stateSpinner, RowViewBinding toolbar, AppCompatTextView submitText, AppCompatTextView subtitle,
            AppCompatTextView title, LinearLayout addressSection, LinearLayout emailSection,
            LinearLayout homeMobileSection, LinearLayout container, LinearLayout mobileSection,
            LinearLayout officeSection) {
        this.root = root;
        this.address = address;
        this.country = country;
        this.emailReadOnly = emailReadOnly;
        this.homeReadOnly = homeReadOnly;
        this.mobileReadOnly = mobileReadOnly;
        this.officeReadOnly = officeReadOnly;
        this.email = email;
        this.home = home;
        this.mobile = mobile;
        this.office = office;
        this.postcode = postcode;
        this.submitButton = submitButton;
        this.citySpinner = citySpinner;
        this.stateSpinner = stateSpinner;
        this.toolbar = toolbar;
        this.submitText = submitText;
        this.subtitle = subtitle;
        this.title = title;
        this.addressSection = addressSection;
        this.emailSection = emailSection;
        this.homeMobileSection = homeMobileSection;
        this.container = container;
        this.mobileSection = mobileSection;
        this.officeSection = officeSection;
    }

    /**
     * Returns root, the LinearLayout passed first to the constructor.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
