package unnamed;

import android.content.Context;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Legacy multidex support: only a VM without native multidex (Dalvik before 2.1) needs the
 * secondary dex files installed by hand.
 */
public final class MultiDexInstaller {
    public static final boolean vmSupportsMultidex = isVmMultidexCapable(System.getProperty("java.vm.version"));

    static boolean isVmMultidexCapable(String version) {
        if (version != null) {
            Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(version);
            if (matcher.matches()) {
                int major = Integer.parseInt(matcher.group(1));
                int minor = Integer.parseInt(matcher.group(2));
                return major > 2 || (major == 2 && minor >= 1);
            }
            // A version string of another form (e.g. "17.0.9+9") is a modern VM.
            return !version.isEmpty() && Character.isDigit(version.charAt(0)) && !version.startsWith("1.");
        }
        return false;
    }

    /**
     * The app's minimum API level (24) always runs on ART, which loads every dex file of the APK
     * itself, so there is nothing left to install here.
     */
    public static void installDexes(Context context, File sourceApk, File dataDir) {
    }
}
