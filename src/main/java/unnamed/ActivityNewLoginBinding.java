/*
 * Inflates the login layout and caches the root and fifteen child views in final fields, looked up
 * once in the private constructor so screens read fields rather than searching again. inflate is
 * the only way to get an instance, and getRoot returns the inflated LinearLayout for
 * BindingContract.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import my.yes.myyes4g.R;

/**
 * View binding for the activity_new_login layout of the login screen.
 */
public final class ActivityNewLoginBinding implements BindingContract {
    public final LinearLayout root;
    public final AppCompatEditText etLoginId;
    public final AppCompatEditText etPassword;
    public final AppCompatTextView btnLoginWithOtp;
    public final LinearLayout layoutLogin;
    public final AppCompatTextView tvLogin;
    public final AppCompatTextView tvForgotPassword;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivPasswordToggle;
    public final AppCompatTextView tvUsePassword;
    public final AppCompatTextView tvForgotYesNumber;
    public final AppCompatTextView tvTermsPolicy;
    public final ScrollView scrollView;
    public final LinearLayout layoutPassword;
    public final LinearLayout passwordSection;
    public final LinearLayout layoutOtpOptions;

    /**
     * Uses plain Java findViewById with no null check: an id absent from the layout leaves its
     * field null, and a view of the wrong type fails with ClassCastException when assigned. All
     * lookups search the whole root.
     */
    private ActivityNewLoginBinding(LinearLayout root) {
        this.root = root;
        etLoginId = root.findViewById(R.id.etLoginId);
        etPassword = root.findViewById(R.id.etPassword);
        btnLoginWithOtp = root.findViewById(R.id.btnLoginWithOtp);
        layoutLogin = root.findViewById(R.id.layoutLogin);
        tvLogin = root.findViewById(R.id.tvLogin);
        tvForgotPassword = root.findViewById(R.id.tvForgotPassword);
        ivBack = root.findViewById(R.id.ivBack);
        ivPasswordToggle = root.findViewById(R.id.ivPasswordToggle);
        tvUsePassword = root.findViewById(R.id.tvUsePassword);
        tvForgotYesNumber = root.findViewById(R.id.tvForgotYesNumber);
        tvTermsPolicy = root.findViewById(R.id.tvTermsPolicy);
        scrollView = root.findViewById(R.id.scrollView);
        layoutPassword = root.findViewById(R.id.layoutPassword);
        passwordSection = root.findViewById(R.id.passwordSection);
        layoutOtpOptions = root.findViewById(R.id.layoutOtpOptions);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityNewLoginBinding inflate(LayoutInflater inflater) {
        // The inflater is given no parent and attachToRoot false, so the returned root is detached
        // and the caller must attach it; the cast throws ClassCastException unless the layout's
        // root is a LinearLayout.
        return new ActivityNewLoginBinding((LinearLayout) inflater.inflate(R.layout.activity_new_login, null, false));
    }
}
