/*
 * Action run when a face-detection camera screen ends. It either just finishes the activity, or,
 * on success, reports any attached exception, returns RESULT_OK, saves a preference flag and
 * finishes; in every other case it does nothing.
 */
package unnamed;

import android.app.Activity;
import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.activity.simactivation.FaceDetectionCameraActivity;
import my.yes.myyes4g.preferences.PrefUtils;

public final class FaceDetectionResultAction implements Action {
    public final boolean finishOnly;

    public final FaceDetectionCameraActivity activity;

    public final boolean succeeded;

    public final Exception error;

    public FaceDetectionResultAction(
            boolean finishOnly,
            FaceDetectionCameraActivity activity,
            boolean succeeded,
            Exception exception
    ) {
        this.finishOnly = finishOnly;
        this.activity = activity;
        this.succeeded = succeeded;
        this.error = exception;
    }

    @Override
    public void onActionTriggered() {
        int resultCode;

        // finishOnly is checked first, so it finishes without setting a result even when succeeded
        // is true.
        if (this.finishOnly) {
            this.activity.finish();

        } else if (this.succeeded) {
            Exception exception = this.error;
            if (exception != null) {
                this.activity.reportException(
                        exception,
                        "FaceDetectionCameraActivity",
                        ""
                );
            }

            resultCode = Activity.RESULT_OK;

            this.activity.setResult(resultCode);

            MyYes4G activity = MyYes4G.instance;

            // Throws NullPointerException if the application instance is null; setResult has
            // already run by then, but the preference is not saved and the activity does not
            // finish.
            activity.getClass();

            PrefUtils.saveBoolean(activity,"is_fr_without_overlay_only_applicable",true);
            this.activity.finish();

        } else {
            // do nothing
        }
    }
}
