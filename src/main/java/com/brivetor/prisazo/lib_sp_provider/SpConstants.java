/*
 * Holds the URI parts, type names, path segments and column names that SpHelper uses to build
 * content URIs and to read query columns.
 */
package com.brivetor.prisazo.lib_sp_provider;

public class SpConstants {

    public static String scheme = "content://";
    public static String authority = "com.brivetor.prisazo.sphelper";

    public static final String pathSeparator = "/";

    public static final String TYPE_STRING_SET = "string_set";
    public static final String TYPE_STRING = "string";
    public static final String TYPE_INT = "int";
    public static final String TYPE_LONG = "long";
    public static final String TYPE_FLOAT = "float";
    public static final String TYPE_BOOLEAN = "boolean";

    public final static String KEY_VALUE = "value";
    /**
     * SpHelper treats this returned text like null and falls back to the caller's default.
     */
    public final static String VALUE_NULL = "null";
    public final static String PATH_CONTAIN = "contain";
    public final static String PATH_CLEAN = "clean";
    public final static String PATH_GET_ALL = "get_all";
    public final static String CURSOR_NAME = "cursor_name";
    public final static String CURSOR_TYPE = "cursor_type";
    public final static String CURSOR_VALUE = "cursor_value";

    /**
     * Computed once when the class loads, so later changes to scheme or authority do not alter it.
     */
    public static String baseUri = scheme + authority;
}
