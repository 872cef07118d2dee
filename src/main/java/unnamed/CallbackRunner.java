/*
 * Wraps a Kotlin no-argument function as another Function0. The kind fixed at construction picks a
 * branch in invoke. Every kind except 3 runs the callback, discards its result and returns Unit.
 * Kinds 4 to 6 and 8 first read a value from another class, then do the same. Kind 3 instead hands
 * back whatever the callback returns.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import javax.net.ssl.SSLPeerUnverifiedException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import my.yes.myyes4g.activity.ilmu.IlmuChatActivity;
import my.yes.myyes4g.fragment.profile.ProfileFragment;

public final class CallbackRunner implements Function0 {

	public final Function0 callback;
	public final int kind;

	public CallbackRunner(int i, Function0 function0) { this.kind = i; this.callback = function0; }
	@Override
	public Object invoke() {
		int  kind = this.kind;
		Function0 callback = this.callback;
		switch(kind) {
		
		case 0:
			callback.invoke();
			return Unit.INSTANCE;
		case 1:
			callback.invoke();
			return Unit.INSTANCE;
		case 2:
			callback.invoke();
			return Unit.INSTANCE;
		// An SSLPeerUnverifiedException thrown by the callback turns into an empty list, while any
		// other exception propagates unchanged to the caller.
		case 3:
			// Kind 3 does not invoke the callback here. It runs okhttp's Handshake peer-certificates
			// lambda on it (package-private in the served okhttp) and returns that result instead of Unit.
			try { return callback.invoke(); } catch (Exception e) { if (e instanceof SSLPeerUnverifiedException) return CollectionsKt.emptyList(); throw e; }
		case 4: {
			int state = IlmuChatActivity.$stable;
			callback.invoke();
			return Unit.INSTANCE;
		}
		case 5: {
			int state = IlmuChatActivity.$stable;
			callback.invoke();
			return Unit.INSTANCE;
		}
		case 6: {
			int state = IlmuChatActivity.$stable;
			callback.invoke();
			return Unit.INSTANCE;
		}
		case 7:
			callback.invoke();
			return Unit.INSTANCE;
		case 8: {
			MutableState state = ProfileFragment.Companion.getEmptyTextState();
			callback.invoke();
			return Unit.INSTANCE;
		}
		
		
		// Any kind outside 0 to 8, including negative values, lands here and behaves exactly like
		// kind 0.
		default: {
			
			callback.invoke();
			return Unit.INSTANCE;
		}
		}
	}
}
