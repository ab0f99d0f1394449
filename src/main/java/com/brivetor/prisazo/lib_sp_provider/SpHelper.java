/*
 * Reads and writes typed key-value settings through a content provider addressed as
 * baseUri/type/key. Writes send the value in the "value" column with ContentResolver.update.
 * Single reads reuse ContentResolver.getType, which returns the stored value as text that each
 * getter parses or replaces with the default. getAll queries and rebuilds a map from the name,
 * type and value columns. String sets travel as their toString form with inner commas encoded.
 * init must run first, since every operation throws IllegalStateException while appContext is
 * null.
 */
package com.brivetor.prisazo.lib_sp_provider;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static com.brivetor.prisazo.lib_sp_provider.SpConstants.CURSOR_NAME;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.CURSOR_TYPE;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.CURSOR_VALUE;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.KEY_VALUE;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.PATH_CONTAIN;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.PATH_GET_ALL;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.TYPE_BOOLEAN;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.TYPE_FLOAT;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.TYPE_INT;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.TYPE_LONG;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.TYPE_STRING;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.TYPE_STRING_SET;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.VALUE_NULL;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.baseUri;
import static com.brivetor.prisazo.lib_sp_provider.SpConstants.pathSeparator;

public class SpHelper  {

    /**
     * Stands in for commas inside set elements so the ", " separator added by Set.toString can
     * split the string back reliably. Example: {"a,b", "c"} is stored as "[a__COMMA__b, c]", with
     * element order set by the HashSet, and read back as the same two elements.
     */
    public static final String COMMA_PLACEHOLDER = "__COMMA__";
    /**
     * Application context set by init; every operation gets its ContentResolver from it.
     */
    public static Context appContext;

    public static void checkInitialized() {
        if (appContext == null) throw new IllegalStateException("context has not been initialed");
    }

    /**
     * Puts are synchronized on the class, which only orders writes made through this helper in
     * this process; reads are not synchronized. The key is appended to the path as is, so a '/' in
     * it adds a path segment.
     */
    public static synchronized void putString(String key, String value) {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri + pathSeparator + TYPE_STRING + pathSeparator + key);
        ContentValues values = new ContentValues();
        values.put(KEY_VALUE, value);
        contentResolver.update(uri, values, null, null);
    }

    /**
     * Keeps the application context rather than the Application itself; must be called before any
     * other method.
     */
    public static void init(Application app) {
        appContext = app.getApplicationContext();
    }

    public static synchronized void putBoolean(String key, Boolean value) {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri + pathSeparator + TYPE_BOOLEAN + pathSeparator + key);
        ContentValues values = new ContentValues();
        values.put(KEY_VALUE, value);
        contentResolver.update(uri, values, null, null);
    }

    /**
     * value must not be null, since it is iterated. An empty set is stored as "[]", which
     * getStringSet turns back into an empty set.
     */
    public static synchronized void putStringSet(String key, Set<String> value) {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri  + pathSeparator + TYPE_STRING_SET + pathSeparator + key);
        ContentValues values = new ContentValues();
        Set<String> set = new HashSet<>();
        for (String string : value) {
            set.add(string.replace(",", COMMA_PLACEHOLDER));
        }
        // Set.toString joins elements with ", " inside brackets, the format that getStringSet and
        // getAll split on.
        values.put(KEY_VALUE, set.toString());
        contentResolver.update(uri, values, null, null);
    }

    public static synchronized void putInt(String key, Integer value) {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri + pathSeparator + TYPE_INT + pathSeparator + key);
        ContentValues values = new ContentValues();
        values.put(KEY_VALUE, value);
        contentResolver.update(uri, values, null, null);
    }

    public static synchronized void putLong(String key, Long value) {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri +  pathSeparator + TYPE_LONG + pathSeparator +  key);
        ContentValues values = new ContentValues();
        values.put(KEY_VALUE, value);
        contentResolver.update(uri, values, null, null);
    }


    public static void remove(String key) {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri + pathSeparator + TYPE_STRING + pathSeparator + key);
        contentResolver.delete(uri, null, null);
    }

    /**
     * A null cursor or one with no rows gives an empty map. The cursor is closed in the finally
     * block whatever happens while reading.
     */
    public static Map<String, ?> getAll() {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri + pathSeparator + PATH_GET_ALL);
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        Map<String, Object> map = new HashMap<>();
        try {
        if (cursor != null && cursor.moveToFirst()) {
            // Column indexes are looked up once before the loop; do-while is used because
            // moveToFirst has already placed the cursor on the first row.
            int name = cursor.getColumnIndex(CURSOR_NAME);
            int type = cursor.getColumnIndex(CURSOR_TYPE);
            int value = cursor.getColumnIndex(CURSOR_VALUE);
            do {
                String sname = cursor.getString(name);
                String stype = cursor.getString(type);
                Object sValue = null;
                if (stype.equalsIgnoreCase(TYPE_STRING)) {
                    sValue = cursor.getString(value);
                    // A string-typed value becomes a Set only when it is bracketed and contains
                    // the comma placeholder. An encoded set with no commas in any element stays a
                    // plain String. Example: "[x__COMMA__y]" becomes {"x,y"}.
                    if (sValue.toString().contains(COMMA_PLACEHOLDER) && sValue.toString().matches("\\[.*\\]")) {
                        //java.util.Set<String>
                        String[] mData = sValue.toString().substring(1, sValue.toString().length() - 1).split(", ");
                        Set<String> set = new HashSet<>();
                        for (String string : mData) {
                            set.add(string.replace(COMMA_PLACEHOLDER, ","));
                        }
                        sValue = set;
                    }
                } else if (stype.equalsIgnoreCase(TYPE_BOOLEAN)) {
                    // Booleans stay as their text here, unlike ints, longs and floats, which are
                    // read with the matching cursor getter.
                    sValue = cursor.getString(value);
                } else if (stype.equalsIgnoreCase(TYPE_INT)) {
                    sValue = cursor.getInt(value);
                } else if (stype.equalsIgnoreCase(TYPE_LONG)) {
                    sValue = cursor.getLong(value);
                } else if (stype.equalsIgnoreCase(TYPE_FLOAT)) {
                    sValue = cursor.getFloat(value);
                } else if (stype.equalsIgnoreCase(TYPE_STRING_SET)) {
                    // Values typed string_set are returned as raw bracketed text, not decoded.
                    // Rows of any other type go into the map with a null value.
                    sValue = cursor.getString(value);
                }
                map.put(sname, sValue);
            } while (cursor.moveToNext());
        }
        } finally {
            if (cursor != null) cursor.close();
        }
        return map;
    }

    public static synchronized void putFloat(String key, Float value) {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri  + pathSeparator + TYPE_FLOAT + pathSeparator + key);
        ContentValues values = new ContentValues();
        values.put(KEY_VALUE, value);
        contentResolver.update(uri, values, null, null);
    }

    /**
     * getType carries the value itself here, not a MIME type. Null or the text "null" yields
     * defaultValue, and anything else is returned as is.
     */
    public static String getString(String key, String defaultValue) {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri + pathSeparator + TYPE_STRING + pathSeparator + key);
        String value = contentResolver.getType(uri);
        return value == null ||value.equals(VALUE_NULL)  ? defaultValue : value;
    }

    public static int getInt(String key, int defaultValue) {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri + pathSeparator + TYPE_INT + pathSeparator + key);
        String value = contentResolver.getType(uri);
        // Example: returned text "42" gives 42. Text that is not a decimal int makes
        // Integer.parseInt throw NumberFormatException instead of returning the default.
        return value == null ||value.equals(VALUE_NULL) ? defaultValue : Integer.parseInt(value);
    }

    public static float getFloat(String key, float defaultValue) {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri + pathSeparator + TYPE_FLOAT + pathSeparator + key);
        String value = contentResolver.getType(uri);
        // Float.parseFloat likewise throws NumberFormatException on text it cannot parse.
        return value == null ||value.equals(VALUE_NULL) ? defaultValue : Float.parseFloat(value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri + pathSeparator + TYPE_BOOLEAN + pathSeparator + key);
        String value = contentResolver.getType(uri);
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other non-null
        // text gives false, not defaultValue.
        return value == null ||value.equals(VALUE_NULL) ? defaultValue : Boolean.parseBoolean(value);
    }

    public static long getLong(String key, long defaultValue) {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri + pathSeparator + TYPE_LONG + pathSeparator + key);
        String value = contentResolver.getType(uri);
        // Same rule as getInt, using Long.parseLong.
        return value == null ||value.equals(VALUE_NULL) ? defaultValue : Long.parseLong(value);
    }

    @TargetApi(11)
    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        checkInitialized();

        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri + pathSeparator + TYPE_STRING_SET + pathSeparator + key);
        String value = contentResolver.getType(uri);
        if (value == null ||value.equals(VALUE_NULL))
            return defaultValue;
        // Handled separately because splitting the empty inside of "[]" would yield one empty
        // string, giving the set {""} instead of an empty set.
        if (value.equals("[]")) return new HashSet<>();
        // matches requires the whole text to be bracketed, and text that is not falls through to
        // defaultValue. Example: "[x__COMMA__y, z]" yields {"x,y", "z"}.
        if (value.matches("\\[.*\\]")) {
            String[] mData = value.substring(1, value.length() - 1).split(", ");
            Set<String> set = new HashSet<>();
            for (String string : mData) {
                set.add(string.replace(COMMA_PLACEHOLDER, ","));
            }
            return set;
        }
        return defaultValue;
    }

    public static boolean contains(String key) {
        checkInitialized();
        ContentResolver contentResolver = appContext.getContentResolver();
        Uri uri = Uri.parse(baseUri + pathSeparator + PATH_CONTAIN + pathSeparator + key);
        String value = contentResolver.getType(uri);
        // True only when the contain URI yields the text "true" in any case; null, "null" or any
        // other text gives false.
        return value != null && !value.equals(VALUE_NULL) && Boolean.parseBoolean(value);
    }

}
