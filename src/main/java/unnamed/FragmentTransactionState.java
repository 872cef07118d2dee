/*
 * Plain record of one fragment operation; the constructors fill the fragment, request code, hidden
 * flag and lifecycle states, while the animation fields are left for callers to set.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

/**
 * Holds a fragment together with a command code, animation values and lifecycle states.
 */
public final class FragmentTransactionState {
    /**
     * The third argument is never stored; this form marks the fragment hidden, and both lifecycle
     * states start at RESUMED.
     */
    public FragmentTransactionState(Fragment fragment, int id, int s) {
        this.requestCode = id;
        this.fragment = fragment;
        this.hidden = true;
        this.currentState = Lifecycle.State.RESUMED;
        this.maxState = Lifecycle.State.RESUMED;
    }

    public FragmentTransactionState(Fragment fragment, int id) {
        this.requestCode = id;
        this.fragment = fragment;
        this.hidden = false;
        this.currentState = Lifecycle.State.RESUMED;
        this.maxState = Lifecycle.State.RESUMED;
    }

    /**
     * Leaves every field at its default: null fragment and states, zero code and animations, not
     * hidden.
     */
    public FragmentTransactionState() {
    }

    public int requestCode;
    public Fragment fragment;
    public boolean hidden;
    public int exitAnim;
    public int popEnterAnim;
    public int enterAnim;
    public int popExitAnim;
    public Lifecycle.State currentState;
    public Lifecycle.State maxState;
}
