/*
 * Captures the runtime, the activity manager and one ActivityManager.MemoryInfo snapshot filled
 * when the object is constructed; nothing here refreshes that snapshot afterwards.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public final class SystemMemoryInfo {

    public final ActivityManager activityManager;

    public final ActivityManager.MemoryInfo memoryInfo;

    public final Runtime runtime;

    static {
        // NativeLoader.load runs once, when the class is initialized, before any constructor.
        NativeLoader.load();
    }

    public SystemMemoryInfo(Context context) {
        Runtime runtime = Runtime.getRuntime();
        this.runtime = runtime;
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        this.memoryInfo = memoryInfo;
        this.activityManager.getMemoryInfo(memoryInfo);
    }
}
