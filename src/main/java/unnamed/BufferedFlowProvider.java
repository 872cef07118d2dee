package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

public interface BufferedFlowProvider extends FlowSource {

    /**
     * Returns a FlowSource for the given context, i and overflow policy.
     */
    FlowSource buffer(CoroutineContext context, int i, BufferOverflow bufferOverflow);
}
