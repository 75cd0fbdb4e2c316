/*
 * Shows a privacy-consent dialog at most once per app version code and reports the user's choice
 * through two optional callbacks. check() compares the stored acceptance flag and version code
 * with the running app's version code, and either calls the confirm callback at once or opens the
 * dialog. In the dialog, two key phrases of the tips text become blue, 18dp, clickable links.
 * Either button saves the current version code, and stores acceptance as true or false. The
 * version fields are static, so they are shared by every instance.
 */
package com.landeno.privacyview;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.garlebex.util.PrivacyUtils;

public class PrivicyHelper {

    public PrivicyHelper(Context act) {
        this.act = act;
        // Stores the application context, not the passed context, in a static field of
        // PrivacyUtils, which the link handlers later call.
        PrivacyUtils.context = act.getApplicationContext();
    }

    private static String SP_PRIVACY = "sp_privacy";

    private static String SP_VERSION_CODE = "sp_version_code";
    private Context act;
    private static long versionCode;
    private static long currentVersionCode;
    private static boolean isCheckPrivacy;

    public void check() {
        currentVersionCode = AppUtil.getAppVersionCode(act);
        versionCode = (long) SPUtil.get(act, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SPUtil.get(act, SP_PRIVACY, false);

        // Stored defaults are 0 and false, so a first run always shows the dialog. After an update
        // the version codes differ, so the dialog shows again even if it was accepted before.
        if (isCheckPrivacy && versionCode == currentVersionCode) {
            if(mConfirmClickListener != null){
                mConfirmClickListener.onClick();
            }
        } else {
            showPrivacy();
        }
    }

    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public PrivicyHelper setCancelClickListener(OnSweetClickListener mCancelClickListener) {
        this.mCancelClickListener = mCancelClickListener;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener mConfirmClickListener) {
        this.mConfirmClickListener = mConfirmClickListener;
        return this;
    }

    public void showPrivacy(){
        showPrivacy(true);
    }

    /**
     * When showExitButton is false, the exit button is hidden and the user can only accept.
     */
    public void showPrivacy(boolean showExitButton) {
        currentVersionCode = AppUtil.getAppVersionCode(act);
        PrivacyDialog dialog = new PrivacyDialog(act);
        TextView tvPrivacyTips = dialog.findViewById(R.id.tv_privacy_tips);
        TextView btnExit = dialog.findViewById(R.id.btn_exit);
        TextView btnEnter = dialog.findViewById(R.id.btn_enter);
        dialog.show();
        btnExit.setVisibility(showExitButton ? View.VISIBLE : View.GONE);
        String privacyTips = act.getResources().getString(R.string.privacy_tips);
        String keyText1 = act.getResources().getString(R.string.privacy_tips_key1);
        String keyText2 = act.getResources().getString(R.string.privacy_tips_key2);

        // Each key text must occur in privacyTips; indexOf returns -1 otherwise, giving an invalid
        // span range. Only the first occurrence of each key is styled.
        int indexOf1 = privacyTips.indexOf(keyText1);
        int indexOf2 = privacyTips.indexOf(keyText2);

        SpannableString ssb = new SpannableString(privacyTips);
        ssb.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.colorBlue)), indexOf1, indexOf1 + keyText1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(act.getResources().getColor(R.color.colorBlue)), indexOf2, indexOf2 + keyText2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Size is 18 in dp because the second argument is true.
        ssb.setSpan(new AbsoluteSizeSpan(18, true), indexOf1, indexOf1 + keyText1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);// 字体大小
        ssb.setSpan(new AbsoluteSizeSpan(18, true), indexOf2, indexOf2 + keyText2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan user = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyUtils.openUser();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyUtils.openPrivacy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        // The first key opens the user agreement and the second opens the privacy policy. Links
        // only react to taps because LinkMovementMethod is set below.
        ssb.setSpan(user, indexOf1, indexOf1 + keyText1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.setSpan(privacy, indexOf2, indexOf2 + keyText2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 透明的点击高亮颜色
        tvPrivacyTips.setHighlightColor(Color.TRANSPARENT);
        tvPrivacyTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvPrivacyTips.setText(ssb);

        WindowManager m = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a 1080x1920 display gives width 864 and y -288, moving the dialog by 15% of
        // the height.
        p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
        p.y = -(int) (d.getHeight() * 0.15);
        dialog.getWindow().setAttributes(p);     //设置生效

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button runs its callback before dismissing and before the choice is saved.
                if(mCancelClickListener != null){
                    mCancelClickListener.onClick();
                }
                dialog.dismiss();
                // Saving the current version code here means check() will not show the dialog
                // again this version. With the flag false, however, the flag test alone still
                // brings it back.
                SPUtil.put(act, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(act, SP_PRIVACY, false);
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mConfirmClickListener != null){
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                SPUtil.put(act, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(act, SP_PRIVACY, true);
            }
        });
    }

    public interface OnSweetClickListener {
        void onClick();
    }
}
