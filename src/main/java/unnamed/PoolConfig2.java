/*
 * Groups fixed settings for a worker pool: two executors from ExecutorFactory that differ only in
 * the boolean passed to it, the default dispatcher context, a buffer pool, primary and fallback
 * output formats, and numeric limits.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class PoolConfig2 {
    public final int parallelism;

    public final ExecutorService ioExecutor = ExecutorFactory.create(false);
    public final WorkerContext dispatcher = DispatcherHolder.defaultContext;
    public final ExecutorService computeExecutor = ExecutorFactory.create(true);
    
    public final BufferPool bufferPool = new BufferPool(4);
    public final OutputFormat outputFormat = OutputFormat.DEFAULT;
    public final OutputFormat fallbackFormat = OutputFormat.FALLBACK;
    
    public final DispatchingCallback frameBuffer = new DispatchingCallback(22);
    public final int upperBound;
    public final int maxCount;
    public final int batchSize;
    public final boolean enabled;
    public final MultiHandler logger;

    /**
     * The limits are constants, so every instance gets the same values whatever handler is passed
     * in.
     */
    public PoolConfig2(DispatchHandler handler) {
        this.parallelism = 4;
        this.upperBound = Integer.MAX_VALUE;
        this.maxCount = 20;
        this.batchSize = 8;
        this.enabled = true;
        this.logger = new MultiHandler(14);
    }
}
