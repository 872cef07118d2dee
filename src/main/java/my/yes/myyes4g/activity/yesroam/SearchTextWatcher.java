/*
 * Watches a search field and, after every edit, launches a coroutine on the DispatcherHolder scope
 * that runs the activity's search filter with the lowercased text. The before and during change
 * callbacks only null-check their argument.
 */
package my.yes.myyes4g.activity.yesroam;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

import unnamed.AppUtils;
import unnamed.CoroutineScopes;
import unnamed.DispatcherHolder;

public final class SearchTextWatcher implements TextWatcher {
    public final RoamingRatesActivity activity;

    public SearchTextWatcher(RoamingRatesActivity roamingRatesActivity) {
        this.activity = roamingRatesActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        editable.getClass();
        String lowerCase = editable.toString().toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(DispatcherHolder.dispatcher), null, null, new RoamingRatesActivity$searchFilter$1(this.activity, lowerCase, null), 3);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        charSequence.getClass();
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        charSequence.getClass();
    }
}
