/*
 * Dialog callbacks for the face recognition screen. Confirming finishes it with success, while
 * cancelling sends the user to an app store update page chosen by which mobile services are
 * present.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.common.GoogleApiAvailability;
import com.huawei.hms.api.HuaweiApiAvailability;

import my.yes.myyes4g.activity.simactivation.MyDigitalFaceRecognitionActivity;

public final class PlayServicesChecker implements DialogConfirmAction, DialogCancelAction {
    public final MyDigitalFaceRecognitionActivity activity;

    public PlayServicesChecker(MyDigitalFaceRecognitionActivity myDigitalFaceRecognitionActivity) {
        this.activity = myDigitalFaceRecognitionActivity;
    }

    @Override
    public final void onSuccess() {
        this.activity.finishWithSuccess();
    }

    @Override
    public final void onFailure() {
        // A result of 0 means Google Play services are available, so the Play Store update opens
        // first even if Huawei services also exist.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.activity) == 0) {
            MyDigitalFaceRecognitionActivity.openPlayStoreUpdate(this.activity);
        } else if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this.activity) == 0) {
            MyDigitalFaceRecognitionActivity myDigitalFaceRecognitionActivity = this.activity;
                // Open the app's page in Huawei AppGallery
            try {
                Intent intent = new Intent("com.huawei.appmarket.appmarket.intent.action.AppDetail.withid");
                intent.setPackage("com.huawei.appmarket");
                intent.putExtra("appId", "APPGALLERY_APP_ID");
                myDigitalFaceRecognitionActivity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                myDigitalFaceRecognitionActivity.reportException(e, "UpdateActivity", "");
            }
        } else {
            // When neither service is available, it still falls back to the Play Store update.
            MyDigitalFaceRecognitionActivity.openPlayStoreUpdate(this.activity);
        }
    }
}
