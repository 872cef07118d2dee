/*
 * Static helpers read and write app settings in Android SharedPreferences. Most keys live in the
 * file "MyYes", with separate files for cached strings, care-entered data and plan upgrade data.
 * Objects are stored as Gson JSON strings and parsed back into the requested type. Writes use
 * apply, which saves in the background, except removeValues, which uses commit. Missing keys give
 * fixed defaults: "" for strings, false for booleans, -1 for longs, and null from the object
 * readers except getPlanUpgradeAndConversion.
 */
package my.yes.myyes4g.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.LoginUserData;
import my.yes.myyes4g.model.PlanUpgradeAndConversion;
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.AccountInfoList;

public abstract class PrefUtils {
    /**
     * One shared Gson instance serves every save and read here.
     */
    public static final Gson gson = new Gson();

    public static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences("MyYes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("MyYes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void saveCachedString(MyYes4G context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("MYYES_CACHE_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Takes the value before the key, the reverse of the other save methods; the int and String
     * types make a swapped call fail to compile.
     */
    public static void saveInt(Context context, int value, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MyYes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void saveLong(MyYes4G context, String key, long value) {
        SharedPreferences prefs = context.getSharedPreferences("MyYes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }


    /**
     * Serializes any object to JSON and stores it as a string; readAccountInfoList parses such a
     * string as AccountInfoList, so that key must hold JSON of that type.
     */
    public static void saveObject(Context context, String key, Object objectData) {
        SharedPreferences prefs = context.getSharedPreferences("MyYes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, gson.toJson(objectData));
        editor.apply();
    }

    /**
     * Writes to a fixed key in its own file, so clearCareCache can wipe it without touching
     * "MyYes".
     */
    public static void saveCareEnteredData(MyYes4G context, String careEnteredData){
        SharedPreferences prefs = context.getSharedPreferences("MYYES_CARE_CACHE_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("yes_care_entered_data_cache", careEnteredData);
        editor.apply();
    }

    /**
     * Clears every key in the care file, not only the one saveCareEnteredData writes.
     */
    public static void  clearCareCache(MyYes4G context){
        SharedPreferences prefs = context.getSharedPreferences("MYYES_CARE_CACHE_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();

    }

    public static void removeValue(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("MyYes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Batches all removals in one editor and commits synchronously, so the keys are gone on disk
     * when the method returns; with no keys it commits an empty edit.
     */
    public static void removeValues(Context context, String... keys) {
        SharedPreferences preferences = context.getSharedPreferences("MyYes", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < keys.length; i++) {
            editor.remove(keys[i]);
        }
        editor.commit();
    }

    public static void removeCachedValue(MyYes4G context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MYYES_CACHE_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * Returns "" when the key is absent, so a missing key and a stored empty string look the same
     * to callers.
     */
    public static String readString(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MyYes", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static String readCachedString(MyYes4G context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MYYES_CACHE_DATA", Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static boolean readBoolean(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MyYes", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public static long readLong(MyYes4G context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("MyYes", Context.MODE_PRIVATE);
        // -1 marks a missing key, so a stored -1 cannot be told apart from none.
        return prefs.getLong(key, -1);
    }


    /**
     * Returns null when nothing is stored under the key, otherwise the JSON parsed as
     * AccountInfoList; malformed JSON makes Gson throw, as nothing here catches it.
     */
    public static Object readAccountInfoList(MyYes4G activity, String key) {
        SharedPreferences prefs = activity.getSharedPreferences("MyYes", Context.MODE_PRIVATE);
        String objectString = prefs.getString(key, null);
        if (objectString == null) {
            return null;
        } else {
            return gson.fromJson(objectString, AccountInfoList.class);
        }
    }

    /**
     * Never returns null: a missing entry, JSON that parses to null, or any exception while
     * reading falls back to a new PlanUpgradeAndConversion.
     */
    public static PlanUpgradeAndConversion getPlanUpgradeAndConversion(MyYes4G activity) {
        try {
            SharedPreferences prefs = activity.getSharedPreferences("myyes_default_plan_device_cache", Context.MODE_PRIVATE);
            String objectString = prefs.getString("plan_upgrade_and_conversion_data", null);
            PlanUpgradeAndConversion planUpgradeAndConversion = null;
            if (objectString != null) {
                planUpgradeAndConversion = gson.fromJson(objectString, PlanUpgradeAndConversion.class);
            }
            if (planUpgradeAndConversion != null) {
                return planUpgradeAndConversion;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new PlanUpgradeAndConversion();
    }

    /**
     * Writes to the same file and key that getPlanUpgradeAndConversion reads.
     */
    public static void savePlanUpgradeAndConversion(MyYes4G activity, PlanUpgradeAndConversion planUpgradeAndConversion) {
        SharedPreferences prefs = activity.getSharedPreferences("myyes_default_plan_device_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("plan_upgrade_and_conversion_data", gson.toJson(planUpgradeAndConversion));
        editor.apply();
    }


    /* get logged in user data from cache */
    public static List<LoginUserData> getLoginUserData(MyYes4G activity) {
        // Returns null when nothing is stored under "login_user_data".
        SharedPreferences prefs = activity.getSharedPreferences("MyYes", Context.MODE_PRIVATE);
        String objectString = prefs.getString("login_user_data", null);
        if (objectString == null) {
            return null;
        } else {
            // The anonymous TypeToken subclass keeps the List<LoginUserData> element type that
            // erasure would otherwise lose, so Gson builds LoginUserData elements rather than
            // generic maps.
            TypeToken<List<LoginUserData>> token = new TypeToken<List<LoginUserData>>() {
            };
            return gson.fromJson(objectString, token.getType());
        }
    }


}
