/*
 * Stand-in for the maker's library tyttoot.tytlib, which can't be had: written from this
 * project's calls, only the members they use.
 */
package tyttoot.tytlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in the library's own preferences file, apart from the app's.
 */
public class TYTLibUtils {

    private static SharedPreferences getShareData(Context context) {
        return context.getSharedPreferences("tytlib_pre", Context.MODE_PRIVATE);
    }

    public static void setDataPre(Context context, String key, boolean value) {
        getShareData(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getDataPre(Context context, String key, boolean defaultValue) {
        return getShareData(context).getBoolean(key, defaultValue);
    }
}
