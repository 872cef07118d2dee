/*
 * Wraps the inflated roaming rates layout and finds its views by ID in the private constructor.
 * The nested Header class looks up its four views inside the view with ID layoutHeader. These
 * lookups have no null check, so a missing ID leaves its field null instead of failing
 * construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import my.yes.myyes4g.R;

/**
 * View binding for activity_roaming_rates: the header (back title and logo), the search field, the
 * roaming pass card with its purchase button, and the rates container holding the Compose list.
 */
public final class ActivityRoamingRatesBinding implements BindingContract {
    /**
     * Private; callers reach the root through getRoot.
     */
    private final LinearLayout rootLayout;
    public final Header layoutHeader;
    public final AppCompatEditText search;
    public final MaterialCardView cardView;
    public final MaterialButton buttonPurchase;
    public final FrameLayout ratesContainer;
    public final ComposeView composeView;

    /** The header row: the title with its back arrow, and the logo. */
    public static final class Header {
        public final LinearLayout layoutTvPageTitle;
        public final AppCompatImageView ivLogout;
        public final AppCompatTextView tvPageTitle;
        public final AppCompatImageView imgLogo;

        /**
         * Receives the view with ID layoutHeader, so each of its lookups searches only that view's
         * subtree.
         */
        Header(View view) {
            layoutTvPageTitle = view.findViewById(R.id.layoutTvPageTitle);
            ivLogout = view.findViewById(R.id.ivLogout);
            tvPageTitle = view.findViewById(R.id.tvPageTitle);
            imgLogo = view.findViewById(R.id.imgLogo);
        }
    }

    private ActivityRoamingRatesBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
        // If layoutHeader is missing, findViewById returns null and Header's first lookup throws
        // NullPointerException, so this is the one lookup here that fails during construction.
        this.layoutHeader = new Header(rootLayout.findViewById(R.id.layoutHeader));
        this.search = rootLayout.findViewById(R.id.search);
        this.cardView = rootLayout.findViewById(R.id.cardView);
        this.buttonPurchase = rootLayout.findViewById(R.id.buttonPurchase);
        this.ratesContainer = rootLayout.findViewById(R.id.ratesContainer);
        // The binding only finds the ComposeView and sets no content on it.
        this.composeView = rootLayout.findViewById(R.id.composeView);
    }

    public static ActivityRoamingRatesBinding inflate(LayoutInflater inflater) {
        // Null parent and attach false: the root comes back detached, and the cast requires a
        // LinearLayout root element.
        return new ActivityRoamingRatesBinding((LinearLayout) inflater.inflate(R.layout.activity_roaming_rates, null, false));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
