package stubserver;

/** The stub server's endpoints of one part of the app; filled in by that part. */
public final class DashboardEndpoints {
    public static void register(StubServer server) {
    }
}
