package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.activity.yescare.SugarCRMActivity;
import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment;
import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the Retrofit callback for the category fetch and as the code and action listener of one
 * contact-us fragment. Every handler works on the fragment given here.
 */
public final class CrmCallback implements Callback, CodeListener, Action {
    public final CRMContactUsFragment fragment;

    public CrmCallback(CRMContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void openAppSettings() {
        CRMContactUsFragment fragment = this.fragment;
        // Opens this app's system details page. Any failure, such as no handler for the intent or
        // a detached fragment, is printed and swallowed.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", fragment.hostActivity.getPackageName(), null));
            fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCodeError(String message, String code) {
        CRMContactUsFragment fragment = this.fragment;
        // Tracking runs only while the fragment is added, because it reads the host activity and
        // current user. Codes are matched ignoring case, and unknown codes are ignored.
        if (fragment.isAdded()) {
            boolean equals = code.equalsIgnoreCase("STD102");
            BaseActivity baseActivity = fragment.hostActivity;
            if (equals) {
                // The server message is appended in parentheses, e.g. "<screen> (timeout)". The
                // "STDU112" branch sends the screen name alone.
                baseActivity.trackScreenWithUser(baseActivity.getString(2131887492) + " (" + message + ")", fragment.hostActivity.userSession.getCurrentUser().getMsisdn());
                return;
            }
            if (code.equalsIgnoreCase("STU102")) {
                baseActivity.trackScreenWithUser(baseActivity.getString(2131887495) + " (" + message + ")", fragment.hostActivity.userSession.getCurrentUser().getMsisdn());
                return;
            }
            if (code.equalsIgnoreCase("STDU112")) {
                baseActivity.trackScreenWithUser(baseActivity.getString(2131887491), fragment.hostActivity.userSession.getCurrentUser().getMsisdn());
            }
        }
    }

    @Override
    public final void onCodeMessage(String code) {
        CRMContactUsFragment fragment = this.fragment;
        if (fragment.isAdded()) {
            boolean equals = code.equalsIgnoreCase("STD100");
            BaseActivity baseActivity = fragment.hostActivity;
            if (equals) {
                baseActivity.trackScreenWithUser(baseActivity.getString(2131887493), fragment.hostActivity.userSession.getCurrentUser().getMsisdn());
            } else if (code.equalsIgnoreCase("STU100")) {
                baseActivity.trackScreenWithUser(baseActivity.getString(2131887496), fragment.hostActivity.userSession.getCurrentUser().getMsisdn());
            }
        }
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable t) {
        LayoutBinding3 binding;
        CRMContactUsFragment fragment = this.fragment;
        ArrayList crmCategories = fragment.categories;
        BaseActivity baseActivity = fragment.hostActivity;
        // The timer is cancelled and progress hidden before the fallback, so an exception below
        // still leaves progress hidden.
        baseActivity.cancelLogoutTimer();
        fragment.hideProgress();
        try {
            ArrayList arrayList = AppConfig.categoryCache;
            // Stored categories are loaded only when the cache exists but is empty. A null cache
            // skips both the load and the refill.
            if (arrayList != null && arrayList.isEmpty()) {
                SugarCRMActivity sugarCRMActivity = (SugarCRMActivity) baseActivity;
                MyYes4G myYes4G = MyYes4G.instance;
                SugarCRMActivity.cacheTabList(EdgeToEdgeHelper.loadStoredCategories(baseActivity, myYes4G.getGson()));
            }
            ArrayList arrayList2 = AppConfig.categoryCache;
            // The shown list is rebuilt only when the cache has data. Otherwise the previous
            // entries stay.
            if (arrayList2 != null && !arrayList2.isEmpty()) {
                crmCategories.clear();
                fragment.addDefaultResponseCategory();
                crmCategories.addAll(AppConfig.categoryCache);
            }
            // The dropdown opens only with more than one entry, so a list holding just the default
            // entry is not shown as a picker.
            if (crmCategories != null && crmCategories.size() > 1 && (binding = fragment.binding) != null) {
                binding.spinner.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        CRMContactUsFragment fragment = this.fragment;
        ArrayList crmCategories = fragment.categories;
        fragment.hostActivity.cancelLogoutTimer();
        try {
            // A null body only hides progress. Unlike an empty list, it shows no dialog.
            if (response.body() == null) {
                fragment.hideProgress();
                return;
            }
            Object body = response.body();
            List list = (List) body;
            // A non-empty result replaces the shown list: the default entry first, then each
            // non-null item in server order.
            if (!list.isEmpty()) {
                fragment.hideProgress();
                crmCategories.clear();
                fragment.addDefaultResponseCategory();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    ResponseCategory responseCategory = (ResponseCategory) it.next();
                    if (responseCategory != null) {
                        crmCategories.add(responseCategory);
                    }
                }
                // The cache keeps the raw list, nulls included, and onFailure refills from it
                // later.
                AppConfig.categoryCache.clear();
                AppConfig.categoryCache = new ArrayList();
                ArrayList arrayList = AppConfig.categoryCache;
                if (arrayList != null) {
                    arrayList.addAll(list);
                }
                BaseAdapter baseAdapter = fragment.subCategoryAdapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                LayoutBinding3 binding = fragment.binding;
                if (binding != null) {
                    // Selection goes back to position 0 before the dropdown is opened.
                    binding.spinner.setSelection(0);
                }
                LayoutBinding3 binding2 = fragment.binding;
                if (binding2 != null) {
                    binding2.spinner.performClick();
                    return;
                }
                return;
            }
            // An empty list is treated like a failure and shows the dialog.
            fragment.hideProgress();
            fragment.hostActivity.showSuitecrmDialog();
        } catch (Exception e) {
            // Any exception, e.g. a body that is not a list of categories, is reported as
            // non-fatal under the fragment's class name and shows the same dialog.
            fragment.hideProgress();
            e.printStackTrace();
            BaseActivity baseActivity = fragment.hostActivity;
            String simpleName = CRMContactUsFragment.class.getSimpleName();
            baseActivity.reportNonFatalError(e, simpleName, "");
            baseActivity.showSuitecrmDialog();
        }
    }

    @Override
    public final void onSuccess(String ticketId, String code) {
        boolean equals = code.equalsIgnoreCase("STD101");
        CRMContactUsFragment fragment = this.fragment;
        // The ticket id is stored even when the fragment is detached. Only the tracking needs it
        // added.
        if (equals) {
            AppConfig.ticketIdStd = ticketId;
            if (fragment.isAdded()) {
                fragment.hostActivity.trackScreenWithUser(fragment.hostActivity.getString(2131887494), fragment.hostActivity.userSession.getCurrentUser().getMsisdn());
                return;
            }
            return;
        }
        if (code.equalsIgnoreCase("STU101")) {
            AppConfig.ticketIdStu = ticketId;
            if (fragment.isAdded()) {
                fragment.hostActivity.trackScreenWithUser(fragment.hostActivity.getString(2131887497), fragment.hostActivity.userSession.getCurrentUser().getMsisdn());
            }
        }
    }
}
