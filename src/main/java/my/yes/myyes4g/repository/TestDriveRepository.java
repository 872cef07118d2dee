/*
 * Starts test-drive requests without blocking the caller: each method launches a coroutine on the
 * IO dispatcher in a new scope and returns at once, handing its arguments and the ResultCallback
 * to a sender object.
 */
package my.yes.myyes4g.repository;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import unnamed.ResultCallback;

public final class TestDriveRepository extends BaseRepository {
    public void doEligibilityCheck(String channel, String subscriberNumber, String tac, String relationNo, ResultCallback callback) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TestDriveEligibilityCheckSender(this, channel, subscriberNumber, tac, relationNo, callback, null));
    }

    /**
     * The argument order differs from doEligibilityCheck: the relation number comes first, then
     * the subscriber number.
     */
    public void doSimTagging(String relationNo, String subrNo, ResultCallback callback) {
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TestDriveSimTaggingSender(this, relationNo, subrNo, callback, null));
    }
}
