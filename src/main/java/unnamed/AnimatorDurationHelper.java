/*
 * Reports an AnimatorSet's total duration through one shared instance; a null set throws at the
 * getClass() null check.
 */
package unnamed;

import android.animation.AnimatorSet;

public final class AnimatorDurationHelper {

	public static final AnimatorDurationHelper INSTANCE = new AnimatorDurationHelper();

	public final long getTotalDuration(AnimatorSet animatorsSet) {
		animatorsSet.getClass();
		return animatorsSet.getTotalDuration();
	}

}
