package my.yes.myyes4g.repository;

import unnamed.AppUtils;
import unnamed.BackgroundDispatcher;
import unnamed.CoroutineScopes;
import unnamed.DispatcherHolder;
import unnamed.MnpCallback;
import unnamed.MultiFeatureHelper;
import unnamed.TaskDispatcher;

/**
 * Each method launches its API call in a coroutine on the background dispatcher and returns at
 * once. Results come back only through the passed callback.
 */
public final class TestDriveRepository extends BaseRepository {
    public void doEligibilityCheck(String channel, String subscriberNumber, String tac, String relationNo, MnpCallback callback) {
        TaskDispatcher dispatcher = DispatcherHolder.dispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(BackgroundDispatcher.INSTANCE), null, null, new YesNetworkTestDriveRepository$callDoEligibilityCheckAPI$1(this, channel, subscriberNumber, tac, relationNo, callback, null), 3);
    }

    public void doSimTagging(String relationNo, String subrNo, MultiFeatureHelper callback) {
        TaskDispatcher dispatcher = DispatcherHolder.dispatcher;
        AppUtils.startCoroutineWithDefaults(CoroutineScopes.create(BackgroundDispatcher.INSTANCE), null, null, new YesNetworkTestDriveRepository$callDoSimTaggingAPI$1(this, relationNo, subrNo, callback, null), 3);
    }
}
