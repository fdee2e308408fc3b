package listeners;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cache.scan.CacheScanner;

/**
 * Click actions by kind. 7: opens the usage-access settings; 8: closes the junk-clean progress
 * dialog (cleaning goes on); 1, 2, 5, 6, 10: a screen's back button.
 */
public final class ActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
                ((Activity) target).startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                return;
            case 8:
                ((CacheScanner) target).cleanDialog.dismiss();
                return;
            default:
                ((Activity) target).onBackPressed();
        }
    }
}
