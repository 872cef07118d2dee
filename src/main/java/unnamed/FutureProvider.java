/*
 * Exposes two futures, one for a result and one for closing.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureProvider {
   ListenableFuture getResultFuture();

   ListenableFuture getCloseFuture();
}
