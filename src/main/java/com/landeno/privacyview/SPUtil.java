/*
 * Reads and writes Long and Boolean values in one private SharedPreferences file, picking the
 * typed accessor from the value's runtime type.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    private static String FILE_NAME = "sp_privacy_view";

    /**
     * Stores a Long or a Boolean, by the value's own type.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Only a Long or a Boolean may be passed; anything else fails this cast with a
            // ClassCastException.
            editor.putBoolean(key, (Boolean) value);
        }
        // apply() writes to disk asynchronously but updates the in-memory copy at once, so a
        // following get sees the value.
        editor.apply();
    }

    /**
     * Returns the stored value of the default's type, or the default when none is stored.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Long) {
            return getSp(context).getLong(key, (Long) defaultValue);
        }
        return getSp(context).getBoolean(key, (Boolean) defaultValue);
    }

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
