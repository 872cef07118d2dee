/*
 * Provides one shared, eagerly created instance of this AppUtils subclass.
 */
package unnamed;

public final class DefaultInstanceHolder extends AppUtils {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();

}
