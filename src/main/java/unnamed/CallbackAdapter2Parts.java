package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.clevertap.android.sdk.cryption.CryptHandler;
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import com.google.firebase.crashlytics.internal.settings.Settings;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// R8-merged library internal (RecyclerView's ViewBoundsCheck.Callback, package-private in the served jar): no file holds
// it; only CallbackAdapter2's layout-manager role implements it.
interface LayoutHelper {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View view);

    int getChildEnd(View view);
}

// R8-merged library internal (Compose foundation's fling calculator state: the scroll friction and the physical
// deceleration for a density): no file holds it and the served jar keeps it private; only CallbackAdapter2's kind 27
// reaches it.
final class DensityHolder {
    public float baseDensity;
    public float scaledDensity;

    DensityHolder(int unused) {
    }
}

// R8-merged library internal (Compose foundation's platform fling friction): only CallbackAdapter2's kind 27 reads it.
final class DensityDefaults {
    static final float BASE_DENSITY = android.view.ViewConfiguration.getScrollFriction();
}

// R8-merged library internal (Compose foundation's fling deceleration rate, ln(0.78) / ln(0.9)): only CallbackAdapter2's
// kind 27 reads it.
final class ScaleDefaults {
    static final float SCALE = (float) (Math.log(0.78) / Math.log(0.9));
}

// R8-merged library internal (CleverTap's store registry, as CallbackAdapter2's kind 29 holds it): no file in the build
// holds it; only CallbackAdapter2's loadInAppMessages reaches it.
final class InAppStoreRegistry {
    public InAppCache cache;
}

// R8-merged library internal (CleverTap's in-app store: the cached list, its preferences and cipher): the served jar
// keeps these private; only CallbackAdapter2's loadInAppMessages reaches it.
final class InAppCache {
    public List cachedMessages;
    public SharedPreferences preferences;
    public CryptHandler cipher;
}

// R8-merged library internal (Crashlytics' SettingsJsonTransform, package-private in the served jar): only
// CallbackAdapter2's parseSettings reaches it.
interface SettingsTransform {
    Settings fromJson(CurrentTimeProvider timeProvider, JSONObject json) throws JSONException;
}

// R8-merged library internal (Crashlytics' SettingsV3JsonTransform, merged with a CurrentTimeProvider; the served jar
// keeps the transform package-private, so it is reached by name): only CallbackAdapter2's parseSettings reaches it.
final class SettingsSupport implements SettingsTransform, CurrentTimeProvider {
    SettingsSupport(int unused) {
    }

    @Override
    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    public Settings fromJson(CurrentTimeProvider timeProvider, JSONObject json) throws JSONException {
        return CrashlyticsTransforms.build("SettingsV3JsonTransform", timeProvider, json);
    }
}

// R8-merged library internal (Crashlytics' DefaultSettingsJsonTransform, package-private in the served jar): only
// CallbackAdapter2's parseSettings reaches it.
final class DefaultsProvider implements SettingsTransform {
    DefaultsProvider(int unused) {
    }

    @Override
    public Settings fromJson(CurrentTimeProvider timeProvider, JSONObject json) throws JSONException {
        return CrashlyticsTransforms.build("DefaultSettingsJsonTransform", timeProvider, json);
    }
}

// Calls the served Crashlytics transform of that name (package-private there): only the two transforms above use it.
final class CrashlyticsTransforms {
    static Settings build(String name, CurrentTimeProvider timeProvider, JSONObject json) throws JSONException {
        try {
            Class<?> cls = Class.forName("com.google.firebase.crashlytics.internal.settings." + name);
            java.lang.reflect.Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (Settings) DeclaredMembers.callDeclared(cls, constructor.newInstance(), "buildFromJson", timeProvider, json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
