package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both modes do the same thing: they clear the holder's enabled flag and return Unit.
 */
public final class FlagResetLambda implements Function0 {

	public final int mode;
	public final FlagHolder flagHolder;

	public FlagResetLambda(FlagHolder flagHolder, int mode) {
		this.mode = mode;
		this.flagHolder = flagHolder;
	}

	@Override
	public final Object invoke() {

		switch (mode) {
			case 0: {
				FlagHolder compositionErrorState = this.flagHolder;
				compositionErrorState.enabled = false;

				return Unit.INSTANCE;

			}

			default: {
				FlagHolder compositionErrorState = this.flagHolder;
				compositionErrorState.enabled = false;

				return Unit.INSTANCE;
			}
		}
	}

}
