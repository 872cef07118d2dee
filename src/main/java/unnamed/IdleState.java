/*
 * Shared single instance of a UriHelper whose onOpen does nothing.
 */
package unnamed;

public final class IdleState extends UriHelper {
    public static final IdleState INSTANCE = new IdleState();

    @Override
    public final void onOpen() {
    }
}
