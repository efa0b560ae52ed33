/*
 * Static helpers shared by the screen: typed reads and writes on the "settings" preferences file,
 * a character check for numbers and codes, and launching a phone intent.
 */
package com.solrivo.SMSCallDivert;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class MainFct {
    static Object getPreference(String key, Object value, Context context) {
        final SharedPreferences preferences = context.getSharedPreferences("settings", 0);
        // The type of the default picks the getter. A Boolean default reads a boolean, and any
        // other default is cast to String, so a default of another type throws ClassCastException.
        return value instanceof Boolean ? preferences.getBoolean(key, (Boolean) value) : preferences.getString(key, (String) value);
    }

    /**
     * Uses the same type dispatch as getPreference; apply saves in the background without blocking
     * the caller.
     */
    static void putPreference(String key, Object value, Context context) {
        final SharedPreferences.Editor editor = context.getSharedPreferences("settings", 0).edit();
        (value instanceof Boolean ? editor.putBoolean(key, (Boolean) value) : editor.putString(key, (String) value)).apply();
    }

    static boolean looksLikeNumberOrCode(String number) {
        // Needs at least one character, so "" fails. Letters, spaces and dashes also fail, while
        // "**21*" passes.
        return number.matches("[0-9+*#]+");
    }

    static void callNumber(String number, Context context, boolean call) {
        // Uri.encode escapes '#' but leaves '*', so "##21#" becomes "tel:%23%2321%23". With call
        // false the dialer opens instead of placing the call.
        final Intent intent = new Intent(call ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number)));
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
