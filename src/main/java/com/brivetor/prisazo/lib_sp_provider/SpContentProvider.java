package com.brivetor.prisazo.lib_sp_provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;
import java.util.Map;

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

/**
 * Provider behind SpHelper, backed by one SharedPreferences file. URIs are
 * content://authority/type/key for update (put), delete (remove) and getType (get, which answers
 * the stored value as text, or "null" when absent), content://authority/contain/key for getType
 * ("true"/"false") and content://authority/get_all for query (columns name, type, value). String
 * sets arrive already as text and are stored as strings.
 */
public class SpContentProvider extends ContentProvider {
    private static final String SP_NAME = "sp_provider";

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty() || !PATH_GET_ALL.equals(segments.get(0))) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{CURSOR_NAME, CURSOR_TYPE, CURSOR_VALUE});
        for (Map.Entry<String, ?> entry : getPreferences().getAll().entrySet()) {
            Object value = entry.getValue();
            String type = TYPE_STRING;
            if (value instanceof Boolean) {
                type = TYPE_BOOLEAN;
            } else if (value instanceof Integer) {
                type = TYPE_INT;
            } else if (value instanceof Long) {
                type = TYPE_LONG;
            } else if (value instanceof Float) {
                type = TYPE_FLOAT;
            }
            cursor.addRow(new Object[]{entry.getKey(), type, value});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return null;
        }
        String key = segments.get(1);
        SharedPreferences preferences = getPreferences();
        if (PATH_CONTAIN.equals(segments.get(0))) {
            return String.valueOf(preferences.contains(key));
        }
        Object value = preferences.getAll().get(key);
        return value == null ? VALUE_NULL : String.valueOf(value);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2) {
            return 0;
        }
        getPreferences().edit().remove(segments.get(1)).apply();
        return 1;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 2 || values == null) {
            return 0;
        }
        String type = segments.get(0);
        String key = segments.get(1);
        SharedPreferences.Editor editor = getPreferences().edit();
        if (values.get(KEY_VALUE) == null) {
            editor.remove(key);
        } else if (TYPE_BOOLEAN.equals(type)) {
            editor.putBoolean(key, values.getAsBoolean(KEY_VALUE));
        } else if (TYPE_INT.equals(type)) {
            editor.putInt(key, values.getAsInteger(KEY_VALUE));
        } else if (TYPE_LONG.equals(type)) {
            editor.putLong(key, values.getAsLong(KEY_VALUE));
        } else if (TYPE_FLOAT.equals(type)) {
            editor.putFloat(key, values.getAsFloat(KEY_VALUE));
        } else if (TYPE_STRING.equals(type) || TYPE_STRING_SET.equals(type)) {
            editor.putString(key, values.getAsString(KEY_VALUE));
        } else {
            return 0;
        }
        editor.apply();
        return 1;
    }
}
