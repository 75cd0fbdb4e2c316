/*
 * Opens the user agreement or the privacy policy page in whatever app handles a VIEW intent for
 * its URL, using a context held in a static field.
 */
package org.garlebex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PrivacyUtils {
    /**
     * 用户协议和隐私政策的地址, an app sets its own as it sets the ids in Constants.
     */
    public static String USER_URL = "https://example.com/user.html";
    public static String PRIVACY_URL = "https://example.com/privacy.html";

    /**
     * Handed on by PrivicyHelper; the application's, so that it needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static Context context;

    public static void openUser() {
        open(USER_URL);
    }

    public static void openPrivacy() {
        open(PRIVACY_URL);
    }

    private static void open(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // context must be assigned before openUser or openPrivacy runs, because every launch goes
        // through that static field.
        context.startActivity(intent);
    }
}
