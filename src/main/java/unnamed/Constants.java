package unnamed;

public abstract class Constants {
    /**
     * Built once, at class load, from a fixed tag through Logger3.forTag.
     */
    public static final String TAG = Logger3.forTag("BatteryChrgTracker");
}
