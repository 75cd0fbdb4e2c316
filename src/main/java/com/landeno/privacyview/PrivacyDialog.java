/*
 * A plain Dialog that inflates the privacy layout when it is constructed and needs no other setup.
 */
package com.landeno.privacyview;

import android.app.Dialog;
import android.content.Context;

public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        // Set here, so that PrivicyHelper finds the views before show().
        setContentView(R.layout.dialog_privacy);
    }
}
