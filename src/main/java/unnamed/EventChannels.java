/*
 * Holds two shared static channels: a ReplayBuffer built with 2, and a flow.
 */
package unnamed;

public final class EventChannels {
    public static final ReplayBuffer replayChannel = new ReplayBuffer(2);
    public static final kotlinx.coroutines.flow.m eventFlow = new kotlinx.coroutines.flow.m();
}
