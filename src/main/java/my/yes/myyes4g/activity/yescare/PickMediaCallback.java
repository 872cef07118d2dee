/*
 * Receives a picked media Uri and, when one is given, starts a coroutine on a scope built from
 * AltDispatcherHolder that passes the Uri to the owning activity's pickMedia job. The kind field
 * selects the activity type: 0 for the draft ticket screen, any other value for the edit-or-reopen
 * enquiry screen.
 */
package my.yes.myyes4g.activity.yescare;

import android.net.Uri;

import unnamed.AltDispatcherHolder;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.CoroutineScopes;
import unnamed.DispatcherHolder;
import unnamed.ResultCallback;
import unnamed.TaskDispatcher;

public final class PickMediaCallback implements ResultCallback {
    /**
     * Must match owner's class: 0 expects DraftTicketDetailsActivity and anything else expects
     * EditORReopenEnquiryActivity, otherwise the cast in onResult throws ClassCastException.
     */
    public final int kind;
    public final BaseActivity owner;

    public PickMediaCallback(BaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object uri) {
        int i = this.kind;
        BaseActivity owner = this.owner;
        switch (i) {
            case 0:
                DraftTicketDetailsActivity draftActivity = (DraftTicketDetailsActivity) owner;
                Uri draftUri = (Uri) uri;
                int selection = DraftTicketDetailsActivity.DEFAULT_SELECTION;
                // A null Uri starts nothing and leaves the activity untouched.
                if (draftUri != null) {
                    draftUri.toString();
                    TaskDispatcher dispatcher = DispatcherHolder.dispatcher;
                    AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(AltDispatcherHolder.dispatcher), null, null, new DraftTicketDetailsActivity$pickMedia$1$1(draftActivity, draftUri, null), 3);
                    return;
                }
                return;
            default:
                EditORReopenEnquiryActivity enquiryActivity = (EditORReopenEnquiryActivity) owner;
                Uri enquiryUri = (Uri) uri;
                int index = EditORReopenEnquiryActivity.DEFAULT_INDEX;
                // Same null handling as the draft branch.
                if (enquiryUri != null) {
                    enquiryUri.toString();
                    TaskDispatcher dispatcher2 = DispatcherHolder.dispatcher;
                    AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(AltDispatcherHolder.dispatcher), null, null, new EditORReopenEnquiryActivity$pickMedia$1$1(enquiryActivity, enquiryUri, null), 3);
                    return;
                }
                return;
        }
    }
}
