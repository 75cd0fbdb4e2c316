/*
 * Holds app-wide static settings: a title and description, a main activity class name, a fetch
 * timeout of 5000, ad position IDs and a banner loop flag. All fields are non-final, so other code
 * may reassign them.
 */
package org.garlebex.vms.media;

public class Constants {
    public static String APP_TITLE = "模拟炫动飙车";
    public static String APP_DESC = "模拟炫动飙车";
    public static String MAIN_ACTIVITY = "org.garlebex.player.PlayerMainActivity";

    public static int FETCH_TIMEOUT = 5000;
    public static String APP_ID = "YOUR_APP_ID";
    public static String SPLASH_POSITION_ID = "YOUR_SPLASH_POSITION_ID";
    public static String BANNER_POSITION_ID = "YOUR_BANNER_POSITION_ID";
    public static String INTERSTITIAL_POSITION_ID = "YOUR_INTERSTITIAL_POSITION_ID";//插屏
    public static String INTERSTITIAL_VIDEO_POSITION_ID = "YOUR_INTERSTITIAL_VIDEO_POSITION_ID";//插屏
    /**
     * 广告-原生广告
     */
    public static String NATIVE_POSITION_ID = "YOUR_NATIVE_POSITION_ID";
    /**
     * These copy the native ID's value once at class initialization. Reassigning
     * NATIVE_POSITION_ID later does not change them.
     */
    public static String NATIVE_ICON_POSITION_ID = NATIVE_POSITION_ID;
    public static String NATIVE_EXPRESS_POSITION_ID = NATIVE_POSITION_ID;
    public static String VIDEO_POSITION_ID = "YOUR_VIDEO_POSITION_ID";
    public static boolean IS_BANNER_LOOP = false;
}
