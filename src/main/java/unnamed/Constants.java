package unnamed;

public abstract class Constants {
    /**
     * Built once, at class load, from a fixed tag through WorkManager's Logger.tagWithPrefix.
     */
    public static final String TAG = androidx.work.Logger.tagWithPrefix("BatteryChrgTracker");
}
