/*
 * Exposes DispatchHandler.DEFAULT as the shared constant DEFAULT_INSTANCE.
 */
package unnamed;

public interface Constants2 {
   DispatchHandler DEFAULT_INSTANCE = DispatchHandler.DEFAULT;
}
