/*
 * Static helpers over protobuf MapFieldLite values that are passed in as Object. mergeFrom copies
 * one map's entries into another, and requireEmpty calls ProtoErrors.fail when its second argument
 * is not null.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.MapFieldLite;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

public final class MapFieldMerger {
    public static void requireEmpty(Object obj, Object obj2) {
        final MapFieldLite mapFieldLite = (MapFieldLite) obj;
        if (obj2 == null) {
            if (!mapFieldLite.isEmpty()) {
                Iterator it = mapFieldLite.entrySet().iterator();
                if (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    entry.getKey();
                    entry.getValue();
                    throw null;
                }
            }
            return;
        }
        ProtoErrors.fail();
    }

    /**
     * Returns obj unchanged when obj2 is empty. Otherwise, if obj's flag a is false, obj is first
     * replaced by the result of c(); then b() is called and obj2's entries are put in, overwriting
     * equal keys. The result can be a different object from obj, so callers must keep the returned
     * map.
     */
    public static MapFieldLite mergeFrom(Object obj, Object obj2) {
        MapFieldLite mapFieldLite = (MapFieldLite) obj;
        AbstractMap mapFieldLite2 = (MapFieldLite) obj2;
        if (!mapFieldLite2.isEmpty()) {
            if (!mapFieldLite.a) {
                mapFieldLite = mapFieldLite.c();
            }
            mapFieldLite.b();
            if (!mapFieldLite2.isEmpty()) {
                mapFieldLite.putAll(mapFieldLite2);
            }
        }
        return mapFieldLite;
    }
}
