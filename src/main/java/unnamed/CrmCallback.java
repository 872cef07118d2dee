/*
 * Receives the result of a request for a list of ResponseCategory objects and loads it into the
 * fragment's category list, the static AppConfig.categories cache, the adapter and the spinner. On
 * failure it falls back to AppConfig.categories, loading cached tabs first when that list exists
 * but is empty. onStart, onError and onSuccess match status codes case-insensitively and send
 * screen-tracking events tagged with the selected account's msisdn. onSuccess also stores the
 * received ticketId in AppConfig. onActionTriggered opens the system settings page for this app.
 */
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

public final class CrmCallback implements Callback<List<ResponseCategory>>, CodeListener, Action {
    /**
     * Every method reads this fragment's host activity, category list, binding or adapter, so the
     * fragment must outlive any pending request that uses this callback.
     */
    public final CRMContactUsFragment fragment;

    public CrmCallback(CRMContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActionTriggered() {
        openAppSettings();
    }

    /**
     * Targets the app-details settings screen by putting this app's package name in a "package"
     * URI; any exception from building or starting the intent is printed and ignored.
     */
    public final void openAppSettings() {
        CRMContactUsFragment fragment = this.fragment;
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
    public final void onError(String message, String code) {
        CRMContactUsFragment fragment = this.fragment;
        // Tracking runs only while the fragment is attached, because it reads strings and the
        // session from the host activity; codes other than the three below send nothing.
        if (fragment.isAdded()) {
            boolean equals = code.equalsIgnoreCase("STD102");
            BaseActivity baseActivity = fragment.hostActivity;
            if (equals) {
                // The error message is added in parentheses, so message "timeout" produces
                // "<label> (timeout)"; the third code below sends its label without the message.
                baseActivity.trackScreenWithUser(baseActivity.getString(2131887492) + " (" + message + ")", fragment.hostActivity.getUserSession().getSelectedAccount().msisdn);
                return;
            }
            if (code.equalsIgnoreCase("STU102")) {
                baseActivity.trackScreenWithUser(baseActivity.getString(2131887495) + " (" + message + ")", fragment.hostActivity.getUserSession().getSelectedAccount().msisdn);
                return;
            }
            if (code.equalsIgnoreCase("STDU112")) {
                baseActivity.trackScreenWithUser(baseActivity.getString(2131887491), fragment.hostActivity.getUserSession().getSelectedAccount().msisdn);
            }
        }
    }

    @Override
    public final void onStart(String code) {
        CRMContactUsFragment fragment = this.fragment;
        // Unlike onError, no message is appended; a code that matches neither check sends no
        // event.
        if (fragment.isAdded()) {
            boolean equals = code.equalsIgnoreCase("STD100");
            BaseActivity baseActivity = fragment.hostActivity;
            if (equals) {
                baseActivity.trackScreenWithUser(baseActivity.getString(2131887493), fragment.hostActivity.getUserSession().getSelectedAccount().msisdn);
            } else if (code.equalsIgnoreCase("STU100")) {
                baseActivity.trackScreenWithUser(baseActivity.getString(2131887496), fragment.hostActivity.getUserSession().getSelectedAccount().msisdn);
            }
        }
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call<List<ResponseCategory>> call, Throwable t) {
        LayoutBinding3 binding;
        CRMContactUsFragment fragment = this.fragment;
        ArrayList crmCategories = fragment.getCategories();
        BaseActivity baseActivity = fragment.hostActivity;
        // The timer is stopped and the host refreshed before the fallback, so both happen even
        // when the fallback below throws.
        baseActivity.stopSessionTimer();
        fragment.refreshHost();
        try {
            ArrayList arrayList = AppConfig.categories;
            // The cache is loaded from storage only when the list exists but is empty; a null list
            // skips this step.
            if (arrayList != null && arrayList.isEmpty()) {
                SugarCRMActivity sugarCRMActivity = (SugarCRMActivity) baseActivity;
                MyYes4G myYes4G = MyYes4G.instance;
                SugarCRMActivity.cacheTabList(EdgeToEdgeHelper.readCachedTabs(baseActivity, myYes4G.getGson()));
            }
            // AppConfig.categories is read again after the possible cache load above, and the
            // fragment's list is rebuilt only when it now holds entries.
            ArrayList arrayList2 = AppConfig.categories;
            if (arrayList2 != null && !arrayList2.isEmpty()) {
                crmCategories.clear();
                // The default entry is added first, so the cached categories follow it starting at
                // index 1.
                fragment.addDefaultResponseCategory();
                crmCategories.addAll(AppConfig.categories);
            }
            // Size above one means the list holds more than the single default entry; for example,
            // default plus two cached categories gives 3, so the dropdown opens.
            if (crmCategories != null && crmCategories.size() > 1 && (binding = fragment.getBinding()) != null) {
                binding.spinner.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call<List<ResponseCategory>> call, Response<List<ResponseCategory>> response) {
        CRMContactUsFragment fragment = this.fragment;
        ArrayList crmCategories = fragment.getCategories();
        fragment.hostActivity.stopSessionTimer();
        try {
            // A null body only refreshes the host; no dialog is shown, unlike the empty-list case
            // below.
            if (response.body() == null) {
                fragment.refreshHost();
                return;
            }
            Object body = response.body();
            List list = (List) body;
            if (!list.isEmpty()) {
                fragment.refreshHost();
                crmCategories.clear();
                fragment.addDefaultResponseCategory();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Null entries are skipped here, so a body of [A, null, B] gives the fragment
                    // [default, A, B].
                    ResponseCategory responseCategory = (ResponseCategory) it.next();
                    if (responseCategory != null) {
                        crmCategories.add(responseCategory);
                    }
                }
                // Clearing before reassigning also empties the old list object for any other code
                // still holding it; the new cache then gets the full body, including any null
                // entries filtered out above.
                AppConfig.categories.clear();
                AppConfig.categories = new ArrayList();
                ArrayList arrayList = AppConfig.categories;
                if (arrayList != null) {
                    arrayList.addAll(list);
                }
                // The adapter is notified so the spinner shows the rebuilt list, then position 0,
                // the default entry, is selected before the dropdown opens.
                BaseAdapter baseAdapter = fragment.getCategoryAdapter();
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                }
                LayoutBinding3 binding = fragment.getBinding();
                if (binding != null) {
                    binding.spinner.setSelection(0);
                }
                LayoutBinding3 binding2 = fragment.getBinding();
                if (binding2 != null) {
                    binding2.spinner.performClick();
                    return;
                }
                return;
            }
            // An empty body is handled as a failure: the host is refreshed and the dialog is
            // shown.
            fragment.refreshHost();
            fragment.hostActivity.showSuitecrmDialog();
        } catch (Exception e) {
            // Any exception is reported under the fragment's simple class name, and the same
            // dialog as for an empty body is shown.
            fragment.refreshHost();
            e.printStackTrace();
            BaseActivity baseActivity = fragment.hostActivity;
            String simpleName = CRMContactUsFragment.class.getSimpleName();
            baseActivity.reportException(e, simpleName, "");
            baseActivity.showSuitecrmDialog();
        }
    }

    @Override
    public final void onSuccess(String ticketId, String code) {
        boolean equals = code.equalsIgnoreCase("STD101");
        CRMContactUsFragment fragment = this.fragment;
        // The ticketId is stored in AppConfig even when the fragment is detached; only the
        // tracking event requires isAdded.
        if (equals) {
            AppConfig.downloadSpeed = ticketId;
            if (fragment.isAdded()) {
                fragment.hostActivity.trackScreenWithUser(fragment.hostActivity.getString(2131887494), fragment.hostActivity.getUserSession().getSelectedAccount().msisdn);
                return;
            }
            return;
        }
        if (code.equalsIgnoreCase("STU101")) {
            // Codes other than the two checked here store nothing and send nothing.
            AppConfig.uploadSpeed = ticketId;
            if (fragment.isAdded()) {
                fragment.hostActivity.trackScreenWithUser(fragment.hostActivity.getString(2131887497), fragment.hostActivity.getUserSession().getSelectedAccount().msisdn);
            }
        }
    }
}
