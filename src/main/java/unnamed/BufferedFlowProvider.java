package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

public interface BufferedFlowProvider extends Flow {

    /**
     * Returns a Flow for the given context, i and overflow policy.
     */
    Flow buffer(CoroutineContext context, int i, BufferOverflow bufferOverflow);
}
