package unnamed

import android.content.Intent
import android.view.View
import my.yes.myyes4g.NewLoginActivity
import my.yes.myyes4g.activity.simactivation.SimActivationCoachMarksActivity

/**
 * The SIM activation coach marks' dialog buttons: with no password kept (kind 0), after the third failed sign-in
 * (kind 1) or when the customer chooses to log in himself after a failed one (kind 2), the login screen opens
 * (its login id already holds the new number) in place of the coach marks.
 */
class CoachMarksDialogListener(val activity: SimActivationCoachMarksActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.startActivity(Intent(activity, NewLoginActivity::class.java))
        activity.finish()
    }
}
