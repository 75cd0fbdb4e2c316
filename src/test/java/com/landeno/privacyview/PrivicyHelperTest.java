/*
 * Robolectric tests that drive PrivicyHelper on a real Activity. They check that check() shows the
 * privacy dialog until the installed version has been agreed to, and that the agree and refuse
 * buttons run the confirm and cancel callbacks and close the dialog. They also check that
 * showPrivacy renders styled, clickable key texts that open the two pages. The counters confirmed
 * and cancelled record callback runs, and setInstalledVersion changes the version that check
 * compares against.
 */
package com.landeno.privacyview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.garlebex.util.PrivacyUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivicyHelperTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private int confirmed;
    private int cancelled;

    /**
     * Runs a fresh helper's check and returns the dialog it showed, or null when it showed none
     * and went straight to the callbacks.
     */
    private Dialog check() {
        Dialog before = ShadowDialog.getLatestDialog();
        new PrivicyHelper(activity).setConfirmClickListener(() -> confirmed++)
                .setCancelClickListener(() -> cancelled++).check();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Comparing with the earlier latest dialog keeps a dialog left by a previous call from
        // counting as new.
        return dialog != before && dialog.isShowing() ? dialog : null;
    }

    private void setInstalledVersion(int versionCode) {
        // Edits the package info that Robolectric's PackageManager returns, so AppUtil then
        // reports this version code.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionCode = versionCode;
    }

    @Test
    public void agreeRunsConfirmAndSkipsTheNextDialog() {
        Dialog dialog = check();
        dialog.findViewById(R.id.btn_enter).performClick();
        assertEquals(1, confirmed);
        assertFalse(dialog.isShowing());
        // The agreement was stored for this version, so check shows nothing and runs confirm
        // directly, which raises the count to 2.
        assertNull(check());
        assertEquals(2, confirmed);
    }

    @Test
    public void refuseRunsCancelAndAsksAgain() {
        Dialog dialog = check();
        dialog.findViewById(R.id.btn_exit).performClick();
        assertEquals(1, cancelled);
        assertFalse(dialog.isShowing());
        // Refusing stores nothing, so the next check shows the dialog again.
        assertNotNull(check());
        assertEquals(0, confirmed);
    }

    @Test
    public void anotherVersionAsksAgain() {
        check().findViewById(R.id.btn_enter).performClick();
        // Version 2 differs from the version stored by the agree above, so the stored consent no
        // longer counts.
        setInstalledVersion(2);
        assertNotNull(check());
        assertEquals(1, confirmed);
    }

    @Test
    public void agreeWithoutCheckOrListenerStoresTheInstalledVersion() {
        check().findViewById(R.id.btn_enter).performClick();
        setInstalledVersion(2);
        // Agreeing in a dialog from showPrivacy, with no check or listener set, still stores the
        // now-installed version 2.
        new PrivicyHelper(activity).showPrivacy();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        assertNull(check());
        assertEquals(2, confirmed);
    }

    @Test
    public void showPrivacyShowsStyledKeysExitButtonAndPlacesTheWindow() {
        new PrivicyHelper(activity).showPrivacy();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Spanned tips = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText();
        for (int key : new int[]{R.string.privacy_tips_key1, R.string.privacy_tips_key2}) {
            int start = tips.toString().indexOf(activity.getString(key));
            // Each key text carries a colorBlue foreground, an 18 dip absolute size and exactly
            // one ClickableSpan at its first character.
            assertEquals(activity.getColor(R.color.colorBlue), tips.getSpans(start, start + 1, ForegroundColorSpan.class)[0].getForegroundColor());
            AbsoluteSizeSpan size = tips.getSpans(start, start + 1, AbsoluteSizeSpan.class)[0];
            assertTrue(size.getDip() && size.getSize() == 18);
            assertEquals(1, tips.getSpans(start, start + 1, ClickableSpan.class).length);
        }
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_exit).getVisibility());
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // The exact width and y offset asserted here are the window attributes that showPrivacy
        // sets.
        assertEquals(256, p.width);
        assertEquals(-70, p.y);

        new PrivicyHelper(activity).showPrivacy(false);
        // With false, the refuse button is hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).getVisibility());
    }

    @Test
    public void keyTextsOpenTheirPages() {
        new PrivicyHelper(activity).showPrivacy();
        TextView tipsView = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        Spanned tips = (Spanned) tipsView.getText();
        int[] keys = {R.string.privacy_tips_key1, R.string.privacy_tips_key2};
        String[] urls = {PrivacyUtils.USER_URL, PrivacyUtils.PRIVACY_URL};
        for (int i = 0; i < 2; i++) {
            int start = tips.toString().indexOf(activity.getString(keys[i]));
            tips.getSpans(start, start + 1, ClickableSpan.class)[0].onClick(tipsView);
            // Intents are read from the application's shadow because PrivacyUtils starts them
            // through the context that PrivicyHelper hands it.
            Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(urls[i], intent.getDataString());
        }
    }
}
