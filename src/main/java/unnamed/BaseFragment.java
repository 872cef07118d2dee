package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base of the dashboard's tab fragments (home, profile, shop). Like DeepLinkFragment it keeps its
 * host BaseActivity, set once the activity is created; baseActivity is the same host.
 */
public class BaseFragment extends Fragment {
    public BaseActivity hostActivity;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.hostActivity = (BaseActivity) getActivity();
    }

    public final BaseActivity getBaseActivity() {
        return this.hostActivity;
    }
}
