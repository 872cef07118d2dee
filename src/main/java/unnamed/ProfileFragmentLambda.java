/*
 * Runs one of two profile-screen actions chosen by mode. Mode 0 shows a cancellable logout
 * confirmation whose positive button runs an ActivityCallback on the fragment. Any other mode
 * needs a session with more than one account. It then opens a full-width dialog showing the
 * customer name, the displayed MSISDN and the selected account's package name. The dialog lists
 * linked accounts in a RecyclerView whose adapter gets a MultiTypeWrapper bound to the dialog and
 * fragment.
 */
package unnamed;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.R;
import my.yes.myyes4g.activity.mnp.PortInViewsKt;
import my.yes.myyes4g.fragment.profile.ProfileFragment;
import my.yes.myyes4g.preferences.PrefUtils;

public final class ProfileFragmentLambda implements Function0 {

	public final int mode;
	public final ProfileFragment fragment;

	public ProfileFragmentLambda(ProfileFragment fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}

	@Override
	public final Object invoke() {

		switch (mode) {
			case 0: {
				ProfileFragment profileFragment = this.fragment;
				AlertDialogBuilder alertDialog = new AlertDialogBuilder(profileFragment.hostActivity);
				alertDialog.title = profileFragment.getString(R.string.logout);
				alertDialog.message = profileFragment.getString(R.string.logout_msg);
				alertDialog.cancelable = true;
				alertDialog.negativeText = profileFragment.getString(R.string.cancel);
				alertDialog.positiveText = profileFragment.getString(R.string.yesLogout);
				// The positive button runs ActivityCallback with this fragment; the negative
				// button gets its text but no listener here.
				alertDialog.positiveListener = new ActivityCallback(profileFragment, 28);
				alertDialog.show();

				return Unit.INSTANCE;
			}

			default: {
				ProfileFragment profileFragment = this.fragment;

				// The dialog needs two or more accounts; null, empty and single-account sessions
				// return at once.
				if (profileFragment.hostActivity.getUserSession().accounts == null || ((ArrayList) profileFragment.hostActivity.getUserSession().accounts).isEmpty() || ((ArrayList) profileFragment.hostActivity.getUserSession().accounts).size() <= 1) {
					return Unit.INSTANCE;
				}

				if (profileFragment.hostActivity == null && !profileFragment.isAdded()) {
					return Unit.INSTANCE;
				}

				Dialog dialog = new Dialog(profileFragment.hostActivity, R.style.DialoBoxTheme);
				// The binding's generic views have fixed roles: viewTwo is the list, viewThree the
				// user name, viewFour the package name and viewFive the phone number.
				ItemViewBinding binding = ItemViewBinding.inflateRecycler(profileFragment.getLayoutInflater());
				RecyclerView listview = (RecyclerView) binding.viewTwo;
				AppCompatTextView tvPackageName = (AppCompatTextView) binding.viewFour;
				AppCompatTextView tvPhoneNumber = (AppCompatTextView) binding.viewFive;
				AppCompatTextView tvUserName = (AppCompatTextView) binding.viewThree;

				dialog.setContentView((ConstraintLayout) binding.rootView);

				Window window = dialog.getWindow();
				// Width is set to match the parent only when a window exists; height wraps the
				// content.
				if (window != null) {
					window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				}

				MyYes4G application = MyYes4G.instance;
				// getClass() acts as a null check on the application instance before PrefUtils
				// reads from it.
				application.getClass();

				String customerName = PrefUtils.readString(application, "customer_name");
				tvUserName.setText(customerName);
				BaseActivity baseActivity = profileFragment.hostActivity;
				// The same null check guards the host activity before the MSISDN is formatted from
				// it.
				baseActivity.getClass();
				String headerMsisdn = ProfileFragment.getMsisdnDisplay(baseActivity);
				tvPhoneNumber.setText(headerMsisdn);

				tvPackageName.setText(profileFragment.hostActivity.getUserSession().getSelectedAccount().packageName);
				// Selecting the text views lets long text scroll as a marquee when their layouts
				// enable it.
				tvPackageName.setSelected(true);
				tvPhoneNumber.setSelected(true);
				tvUserName.setSelected(true);

				((AppCompatImageView) binding.viewOne).setOnClickListener(new DialogDismissListener4(dialog, 28));

				listview.setLayoutManager(new LinearLayoutManager(profileFragment.hostActivity));
				// requireNonNull throws NullPointerException here if the host activity is null.
				BaseActivity activity = Objects.requireNonNull(profileFragment.hostActivity);
				String selectedMsisdn = profileFragment.hostActivity.getUserSession().getSelectedAccount().msisdn;
				ArrayList phoneNumbers = PortInViewsKt.getLinkedAccounts(profileFragment.hostActivity.getUserSession());
				// The same lines as the ones counted above, in the dashboard's form that the adapter lists.
				MultiLinePlanAdapter adapter = new MultiLinePlanAdapter(activity, selectedMsisdn, Objects.requireNonNull(phoneNumbers), new MultiTypeWrapper(26, dialog, profileFragment));
				listview.setAdapter(adapter);

				// The dialog is shown only after its header text and the list adapter are in
				// place.
				dialog.show();

				return Unit.INSTANCE;
			}
		}
	}

}
