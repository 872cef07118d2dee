package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

// R8-merged library internal (CleverTap's in-memory store of JSON objects keyed by their "ti" id): no file holds it and
// the served jar lacks it; only TypedCallbackHandler's kind 2 reaches it.
interface JsonCache {
    JSONObject getCachedJson(String key);

    boolean cacheJsonList(ArrayList<JSONObject> arrayList);

    void removeCachedJson(String key);

    void clearCache();
}
