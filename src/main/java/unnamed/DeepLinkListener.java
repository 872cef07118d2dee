package unnamed;

import android.content.Intent;
import android.view.View;

import com.quarono.lib.QuaroNo;

import my.yes.myyes4g.activity.common.ParseDeepLinkActivity;

/**
 * Listener of ParseDeepLinkActivity. Kind 0 takes the dynamic link QuaroNo resolved: its
 * destination is parsed as a deep link of its own, and a link that resolves to nothing, or that
 * could not be resolved, opens home.
 * Kind 2 is the "page not found" dialog's update button; kinds 1 and 3 (the error dialog's OK,
 * the "page not found" dialog's cancel) close the screen.
 */
public final class DeepLinkListener implements QuaroNo.OnSuccessListener<QuaroNo.AppLinkData>, QuaroNo.OnFailureListener, View.OnClickListener {
    public final ParseDeepLinkActivity activity;
    public final int kind;

    public DeepLinkListener(ParseDeepLinkActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(QuaroNo.AppLinkData data) {
        if (data != null && data.getLink() != null) {
            this.activity.startActivity(new Intent(this.activity, ParseDeepLinkActivity.class).setData(data.getLink()));
        } else {
            this.activity.startActivity(this.activity.createHomeIntent());
        }
        this.activity.finish();
    }

    @Override
    public final void onFailure(Exception e) {
        onSuccess(null);
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 2) {
            this.activity.startInAppUpdate();
            return;
        }
        this.activity.finish();
    }
}
