package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleCompat {
    public static void syncLocales(Configuration source, Configuration addition, Configuration result) {
        LocaleList sourceList = source.getLocales();
        LocaleList additionList = addition.getLocales();
        if (!sourceList.equals(additionList)) {
            result.setLocales(additionList);
            result.locale = addition.locale;
        }
    }
    public static AppLocaleList getAppLocale(Configuration configuration) {
        return AppLocaleList.fromLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setDefaultLocale(AppLocaleList locale) {
        LocaleList.setDefault(LocaleList.forLanguageTags(locale.impl.locales.toLanguageTags()));
    }

    public static void applyLocale(Configuration configuration, AppLocaleList locale) {
        configuration.setLocales(LocaleList.forLanguageTags(locale.impl.locales.toLanguageTags()));
    }
}
