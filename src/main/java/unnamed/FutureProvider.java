package unnamed;

/**
 * Supplies one future for the result and another for closing.
 */
public interface FutureProvider {
   ResultFuture getResultFuture();

   ResultFuture getCloseFuture();
}
