/*
 * Merges a JSON update object into an existing JSONObject key by key, recording changes in a map
 * from path to LogValuePair. mergeField does the work: it skips keys the target lacks, treats the
 * string __CLEVERTAP_DELETE__ as a removal marker, and hands object-into-object merges to a
 * caller-supplied Function4. It merges arrays either by deleting marked positions or by recursing
 * into objects at matching positions. mergeObjects runs mergeField over every key of an update
 * with an empty path and a discarded result map, and rethrows checked JSON errors unchecked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function4;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMerger {
    /**
     * Records a scalar old value (one that is neither a JSONArray nor a JSONObject) under path as
     * a pair of its JSON form and null, then removes key from parent; for arrays and objects
     * nothing is recorded or removed.
     */
    public final void moveLeafToMap(JSONObject parent, String key, Object value, String path, Map<String, LogValuePair> result) throws JSONException {
        if (!(value instanceof JSONArray)) {
            boolean isObject = value instanceof JSONObject;
            if (!isObject) {
                if (isObject) {
                    ProfileChanges.flattenIntoFirst(path, result, (JSONObject) value);
                } else {
                    result.put(path, new LogValuePair(ProfileChanges.toJsonValue(value), null));
                }
                parent.remove(key);
            }
        }
    }

    /**
     * Leaves parent untouched when it has no entry for key, so updates never add keys. When the
     * old and new values differ in kind, say an old object and a new number, no branch matches and
     * nothing changes either.
     */
    public final void mergeField(JSONObject parent, String key, Object value, String path,
                            Map<String, LogValuePair> result,
                            Function4 handleObjectMerge) throws JSONException {

        if (!parent.has(key)) {
            return;
        }
        Object oldValue = parent.get(key);
        // The marker deletes the existing entry; the old value is passed so that the recorded pair
        // shows what was removed.
        if (value instanceof String && value.equals("__CLEVERTAP_DELETE__")) {
            moveLeafToMap(parent, key, oldValue, path, result);
            return;
        }

        if (oldValue instanceof JSONObject  && value instanceof JSONObject) {
            // The callback receives old object, new object, path and result in that order and
            // changes the old object in place; an object emptied by the merge is then dropped from
            // its parent.
            handleObjectMerge.invoke(oldValue, value, path, result);
            if (((JSONObject) oldValue).length() == 0) {
                parent.remove(key);
            }
            return;
        }

        if (oldValue instanceof JSONArray  && value instanceof JSONArray) {
            JSONArray oldArr = (JSONArray) oldValue;
            JSONArray newArr = (JSONArray) value;

             Comparator<Integer> reverseOrder = Collections.reverseOrder();
            // An empty update array leaves both the old array and the result map unchanged.
            if (newArr.length() == 0) {
                return;
            }

            // Two scans pick the array strategy; any delete marker wins over any nested object, so
            // an update that mixes both only performs deletions.
            boolean hasDelete = false;
            IntIterator deleteScan = RangesKt.until(0, newArr.length()).iterator();
            while (deleteScan.hasNext()) {
                Object v = newArr.opt(deleteScan.nextInt());
                if ((v instanceof String) && v.equals("__CLEVERTAP_DELETE__")) {
                    hasDelete = true;
                    break;
                }
            }

            boolean hasJsonObject = false;
            IntIterator objectScan = RangesKt.until(0, newArr.length()).iterator();
            while (objectScan.hasNext()) {
                Object v = newArr.opt(objectScan.nextInt());
                if (v instanceof JSONObject) {
                    hasJsonObject = true;
                    break;
                }
            }

            if (hasDelete) {

                // Only marker positions that exist in the old array are collected; e.g. old [a, b]
                // and new [marker, x, marker] collect only index 0.
                List<Integer> indicesToRemove = new ArrayList<>();
                for (int i = 0; i < newArr.length(); i++) {
                    Object v = newArr.opt(i);
                    if ((v instanceof String) && v.equals("__CLEVERTAP_DELETE__") && i < oldArr.length()) {
                        indicesToRemove.add(i);
                    }
                }
                if (!indicesToRemove.isEmpty()) {
                    // A deep copy made by a string round trip, so the recorded before value is not
                    // affected by the removals below.
                    JSONArray before = new JSONArray(oldArr.toString());
                    boolean mutated = false;

                    // Removing from the highest index down keeps the lower indices valid: old [a,
                    // b, c] with markers at 0 and 2 removes c, then a, leaving [b]. Nested objects
                    // and arrays at marked positions are kept.
                    for (int i : CollectionsKt.sortedWith(indicesToRemove, reverseOrder)) {
                        Object targetValue = oldArr.get(i);
                        if (targetValue instanceof JSONObject  || targetValue instanceof JSONArray ) {
                        } else {
                            oldArr.remove(i);
                            mutated = true;
                        }
                    }

                    if (mutated) {
                        ProfileChanges.putPair(result, path, before, oldArr);
                    }
                }
            } else if (hasJsonObject) {
                JSONArray before = new JSONArray(oldArr.toString());
                boolean modified = false;

                List<Integer> indicesToDelete = new ArrayList<>();
                // Only positions present in both arrays are compared, so extra update elements are
                // ignored, and only pairs where both sides are objects get merged.
                int len = Math.min(newArr.length(), oldArr.length());
                for (int i = 0; i < len; i++) {
                    Object targetObj = oldArr.get(i);
                    Object sourceObj = newArr.get(i);

                    JSONObject sourceJson =null;
                    if (targetObj instanceof JSONObject  && sourceObj instanceof JSONObject ) {
                        sourceJson = (JSONObject) sourceObj;
                    } else {
                        continue;
                    }
                    // Set as soon as one object pair is found, even if merging it changes nothing,
                    // so the whole array's before and after pair is then recorded.
                    modified = true;
                    for (Iterator<String> it = sourceJson.keys(); it.hasNext(); ) {
                        String k = it.next();
                        Object v = sourceJson.get(k);
                        // Each key is merged recursively with an empty path into a throwaway map,
                        // so element-level changes show up only through the array pair recorded
                        // below.
                        mergeField(
                                (JSONObject) targetObj,
                                k,
                                v,
                                "",
                                new LinkedHashMap<>(),
                                new NestedMergeFunction(this, 0)
                        );
                    }
                    // Emptied elements are removed afterwards, in descending index order, for the
                    // same index-shift reason as in the delete branch.
                    if (((JSONObject) targetObj).length() == 0) {
                        indicesToDelete.add(i);  // mark for removal
                    }
                }


                List<Integer> descendingIndices = CollectionsKt.sortedWith(indicesToDelete, reverseOrder);
                for (int idx : descendingIndices) {
                    oldArr.remove(idx);
                }
                if (modified) {
                    ProfileChanges.putPair(result, path, before, oldArr);
                }

            } else {

                // Reached when the update array holds neither delete markers nor objects.
                moveLeafToMap(parent, key, oldArr, path, result);
            }
        }
    }

    /**
     * Applies each top-level key of nestedObject to parent through mergeField with an empty path
     * and a fresh map per key, so no change log is kept; the object-merge callback is a
     * NestedMergeFunction built with 1.
     */
    public final void mergeObjects(JSONObject parent, JSONObject nestedObject) {
        try {
            Iterator<String> nestedKeys = nestedObject.keys();
            while (nestedKeys.hasNext()) {
                String nestedKey = nestedKeys.next();
                Object nestedValue =    nestedObject.get(nestedKey);
                mergeField(parent, nestedKey, nestedValue, "", new LinkedHashMap<>(), new NestedMergeFunction(this, 1));
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; its return type only lets this line be written
            // as a throw, so the compiler sees the block end here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
