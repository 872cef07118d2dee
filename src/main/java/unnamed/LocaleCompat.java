/*
 * Moves locale lists between Configuration objects and LocaleListCompat by round-tripping through
 * comma-separated BCP 47 language tag strings.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;
import androidx.core.os.LocaleListCompat;

public abstract class LocaleCompat {
    public static void syncLocales(Configuration source, Configuration addition, Configuration result) {
        LocaleList sourceList = source.getLocales();
        LocaleList additionList = addition.getLocales();
        // result changes only when the two lists differ; the legacy locale field is copied too, so
        // code reading it agrees with the list.
        if (!sourceList.equals(additionList)) {
            result.setLocales(additionList);
            result.locale = addition.locale;
        }
    }
    public static LocaleListCompat getAppLocale(Configuration configuration) {
        return LocaleListCompat.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setDefaultLocale(LocaleListCompat locale) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locale.toLanguageTags()));
    }

    public static void applyLocale(Configuration configuration, LocaleListCompat locale) {
        configuration.setLocales(LocaleList.forLanguageTags(locale.toLanguageTags()));
    }
}
