package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Finds an installed browser that offers the custom tabs service, or null when none does.
 */
public final class CustomTabsPackages {
    public static String findPackage(Context context) {
        Intent serviceIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(serviceIntent, 0);
        for (ResolveInfo info : services) {
            if (info.serviceInfo != null) {
                return info.serviceInfo.packageName;
            }
        }
        return null;
    }
}
