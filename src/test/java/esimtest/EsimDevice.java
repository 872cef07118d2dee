package esimtest;

import android.app.Application;
import android.content.pm.PackageManager;
import android.telephony.euicc.EuiccManager;
import com.zenrovan.esimmanagersdk.utils.EnvironmentObject;
import org.robolectric.Shadows;
import stubserver.EsimEndpoints;
import stubserver.StubServer;

/**
 * Puts the test device in the state the eSIM SDK needs: a key store, eUICC support declared and
 * enabled, an empty eUICC ({@link EuiccDevice}), and the SDK's environment pointed at the stub server.
 * Use with {@code @Config(shadows = EuiccDevice.class)}.
 */
public final class EsimDevice {
    private EsimDevice() {
    }

    public static void setUp(Application app, StubServer server) {
        FakeAndroidKeyStore.install();
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_EUICC, true);
        Shadows.shadowOf(app.getSystemService(EuiccManager.class)).setIsEnabled(true);
        EuiccDevice.clear();
        EnvironmentObject.INSTANCE.setBaseUrl(server.url(EsimEndpoints.BASE));
    }
}
