/*
 * Handles the agreement dialog's buttons and always dismisses the dialog first. Kind 0 closes the
 * splash activity. Any other kind records the answer in sp_settings and continues the launch
 * through reportDeviceInfo.
 */
package splashui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import alterel.base.App;
import alterel.ui.splash.SplashActivity;

/** The agreement dialog's buttons: 0 disagrees and leaves, 1 stores the agreement and goes on. */
public final class DialogButtonListener implements View.OnClickListener {
    public final SplashActivity activity;
    public final Dialog dialog;
    public final int kind;

    public DialogButtonListener(SplashActivity activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (kind == 0) {
            activity.finish();
            return;
        }
        // commit writes synchronously, so the flag is on disk before reportDeviceInfo runs.
        App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_BOOLEAN_F_TIME", false).commit();
        activity.reportDeviceInfo();
    }
}
