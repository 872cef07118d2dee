/*
 * Forwards error-retry and location callbacks to the contact-us fragment. A refresh and a location
 * update both resubmit the ticket, and the coordinates themselves are ignored. The enabled-state
 * callback sets the fragment's loadCategories flag.
 */
package unnamed;

import my.yes.myyes4g.fragment.yescare.CRMContactUsFragment;

public final class CRMContactUsListener implements ErrorCallback, LocationCallback {

	public final CRMContactUsFragment fragment;

	public CRMContactUsListener(CRMContactUsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		CRMContactUsFragment tmp = fragment;
		tmp.submitTicket();
	}

	@Override
	public void setEnabledState(boolean state) {
		CRMContactUsFragment tmp = fragment;
		tmp.loadCategories = state;
	}

	@Override
	public void onLocationChanged(double latitude, double longitude) {
		CRMContactUsFragment tmp = fragment;
		tmp.submitTicket();
	}

}
