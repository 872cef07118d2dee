/*
 * Performs a deferred navigation from the profile fragment as a FollowUpAction. The constructor
 * stores the fragment and an action number, and run starts the chosen screen with the fragment's
 * hostActivity as the Intent's context.
 */
package unnamed;

import my.yes.myyes4g.activity.yescare.SugarCRMActivity;
import android.content.Intent;

import my.yes.myyes4g.fragment.profile.ProfileFragment;

import my.yes.myyes4g.activity.yesroam.RoamingRatesActivity;
public final class ProfileScreenAction implements FollowUpAction {
    public final int action;
    public final ProfileFragment fragment;
    
    public ProfileScreenAction(final ProfileFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        // The fields are read once into locals. Any value but 0, negatives included, takes the
        // default branch.
        final int action = this.action;
        final ProfileFragment fragment = this.fragment;
        // Action 0 opens SugarCRMActivity with the closed-ticket flag false. Every other value
        // opens RoamingRatesActivity. The two use different context fields of the fragment.
        switch (action) {
            default: {
                // Both branches start the activity through the fragment, which throws if the
                // fragment is not attached to an activity.
                fragment.startActivity(new Intent(fragment.hostActivity, RoamingRatesActivity.class));
                return;
            }
            case 0: {
                final Intent putExtra = new Intent(fragment.hostActivity, SugarCRMActivity.class).putExtra("is_closed_ticket_without_feedback", false);
                fragment.startActivity(putExtra);
                return;
            }
        }
    }
}
