/*
 * Static helpers that each forward one call to the Android platform: binding a service with an
 * executor, opting a view out of force dark, building blend-mode color filters and opening a typed
 * image asset.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.FileNotFoundException;
import java.util.concurrent.Executor;

public abstract class AndroidCompatUtils {
    /**
     * Reorders the arguments for the executor form of Context.bindService, which takes flags and
     * executor before the connection. Connection callbacks then run on that executor, and the
     * platform's boolean result is returned unchanged.
     */
    public static boolean bindServiceCompat(Context ctx, Intent intent, ServiceConnection conn, int flags, Executor executor) {
        return ctx.bindService(intent, flags, executor, conn);
    }

    public static void disableForceDark(View view) {
        view.setForceDarkAllowed(false);
    }

    public static BlendModeColorFilter createBlendColorFilter(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    public static AssetFileDescriptor openImageAsset(ContentResolver resolver, Uri uri, Bundle opts) throws FileNotFoundException {
        return resolver.openTypedAssetFile(uri, "image/*", opts, null);
    }

    public static void noop() {
    }
}
