package runner;

import android.app.Activity;
import android.os.IInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays Google Play services' part for the Maps SDK, which the host lacks (a plain stand-in of the test host): the
 * OnMapReadyCallbacks that a SupportMapFragment holds while its map is not loaded get a GoogleMap, as the services
 * hand one once loaded. The map's remote side draws nothing and keeps nothing (no tiles, no markers, no camera).
 */
public final class PlayServicesMaps {
    private PlayServicesMaps() {
    }

    /** Hands each map fragment's waiting callbacks of the activity a map. */
    public static void handMaps(Activity activity) {
        try {
            hand(activity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void hand(Activity activity) throws ReflectiveOperationException {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof SupportMapFragment) || !fragment.isResumed()) {
                continue;
            }
            List<OnMapReadyCallback> waiting = waiting((SupportMapFragment) fragment);
            if (waiting.isEmpty()) {
                continue;
            }
            List<OnMapReadyCallback> callbacks = new ArrayList<>(waiting);
            waiting.clear();
            initialize();
            GoogleMap map = new GoogleMap((IGoogleMapDelegate) remote(IGoogleMapDelegate.class));
            for (OnMapReadyCallback callback : callbacks) {
                callback.onMapReady(map);
            }
        }
    }

    /** The callbacks that getMapAsync queued in the fragment's lifecycle helper (its one plain List field). */
    @SuppressWarnings("unchecked")
    private static List<OnMapReadyCallback> waiting(SupportMapFragment fragment) throws ReflectiveOperationException {
        for (Field field : SupportMapFragment.class.getDeclaredFields()) {
            if (com.google.android.gms.dynamic.DeferredLifecycleHelper.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                Object helper = field.get(fragment);
                for (Field list : helper.getClass().getDeclaredFields()) {
                    if (list.getType() == List.class) {
                        list.setAccessible(true);
                        return (List<OnMapReadyCallback>) list.get(helper);
                    }
                }
            }
        }
        return new ArrayList<>();
    }

    /** As MapsInitializer does with the services' factories: the camera update and bitmap descriptor factories. */
    private static void initialize() throws ReflectiveOperationException {
        for (Class<?> factory : new Class<?>[] {CameraUpdateFactory.class, BitmapDescriptorFactory.class}) {
            for (Method method : factory.getDeclaredMethods()) {
                Class<?>[] types = method.getParameterTypes();
                if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers()) && types.length == 1
                        && types[0].isInterface() && IInterface.class.isAssignableFrom(types[0])) {
                    method.invoke(null, remote(types[0]));
                }
            }
        }
    }

    /** The services' side of an interface: camera updates and bitmaps are tokens, settings have their own side. */
    private static Object remote(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            Class<?> result = method.getReturnType();
            switch (method.getName()) {
                case "equals":
                    return self == args[0];
                case "hashCode":
                    return System.identityHashCode(self);
                case "toString":
                    return type.getSimpleName();
                case "getUiSettings":
                    return remote(result);
                default:
                    break;
            }
            if (result == IObjectWrapper.class) {
                return ObjectWrapper.wrap(method.getName());
            }
            if (result == boolean.class) {
                return false;
            }
            if (result == int.class) {
                return 0;
            }
            if (result == float.class) {
                return 0f;
            }
            if (result == double.class) {
                return 0d;
            }
            if (result == long.class) {
                return 0L;
            }
            return null;
        });
    }
}
