/*
 * Builds a fixed set of size PoolWorker objects at construction, all from one ThreadFactory;
 * counter starts at zero.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class WorkerPool {
   public final PoolWorker[] workers;
   public final int size;
   public long counter;

   public WorkerPool(int size, ThreadFactory factory) {
      this.size = size;
      this.workers = new PoolWorker[size];

      for(int i = 0; i < size; ++i) {
         this.workers[i] = new PoolWorker(factory);
      }

   }
}
