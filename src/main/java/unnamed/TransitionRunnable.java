/*
 * Runs one of two fragment calls. Mode 0 starts the fragment's postponed enter transition. Any
 * other mode calls callStartTransitionListener with false.
 */
package unnamed;

public final class TransitionRunnable implements Runnable {

	public final androidx.fragment.app.n fragment;
	public final int mode;
	public TransitionRunnable(androidx.fragment.app.n fragment, int mode) {
		this.mode = mode;
		this.fragment = fragment;
	}
	@Override
	public final void run() {
		switch (this.mode) {
		case 0:
			this.fragment.startPostponedEnterTransition();
			break;
		default:
			androidx.fragment.app.n target = this.fragment;
			target.callStartTransitionListener(false);
			break;
		}
	}
	
}
