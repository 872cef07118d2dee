/*
 * Stores an encrypted value into a preference store and reads back lists of numeric impressions
 * saved under per-name keys.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

public final class ImpressionTracker implements KeyValueHandler {
    public final PreferenceStore store;

    public ImpressionTracker(PreferenceStore store) {
        this.store = store;
    }

    @Override
    public final void storeEncrypted(String s, String str) {
        // Both arguments must be non-null; getClass() throws NullPointerException otherwise.
        s.getClass();
        str.getClass();
        CipherHelper helper = CipherHelper.instance;
        // The helper is initialized before transform is called, and the result directly replaces
        // the store's storedValue field.
        helper.initialize();
        String cyphertext = CipherHelper.transform(2, s, str);
        PreferenceStore preferenceStore = this.store;
        preferenceStore.storedValue = cyphertext;
    }

    public final List getImpressions(String str) {
        str.getClass();
        // For name "home" the key is "__impressions_home"; a missing or blank value gives an empty
        // immutable list.
        String key = "__impressions_".concat(str);
        String rawValue = this.store.getString(key, "");
        if (rawValue == null || StringTrimmer.isBlank(rawValue)) {
            return EmptyList.INSTANCE;
        }
        // Stored as a comma-separated list; entries that are not numbers are skipped.
        Iterable iterable = (Iterable) StringTrimmer.split(rawValue, new String[]{","}, 6);
        ArrayList arrayList = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // For the stored text "10,x,20" the result is [10, 20].
            Long longOrNull = NumberParsing.toLongOrNull((String) it.next());
            if (longOrNull != null) {
                arrayList.add(longOrNull);
            }
        }
        return arrayList;
    }
}
