/*
 * One click listener class for several screens. The constructor fixes the kind and the target, and
 * onClick casts the target to the type its kind needs. A kind paired with a target of another type
 * therefore fails with a ClassCastException.
 */
package listeners;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import alterel.ui.clean.CleanAdapter;
import alterel.ui.main.MainFragment;
import alterel.ui.toolfragment.ToolFragment;

import cache.scan.CacheScanner;

import com.ruidun.jisuqinglidashi.R;

/**
 * Click handler of several screens; kind picks the action, target is the screen it acts on. 0, 4, 15 and 18 close
 * their screen, 1, 2, 5, 6 and 10 are back buttons that press back; 3 closes the deletion dialog of the file list;
 * 7 opens the usage-access settings; 8 closes the junk-clean progress dialog (cleaning goes on); 9 is the home
 * tab's one-click sweep: it asks for storage (request code 0), then storage clear opens; 20 is the tool tab's bottom item: it shows the
 * user agreement and privacy policy.
 */
public final class ActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 3:
                ((CleanAdapter) target).confirmDialog.dismiss();
                return;
            case 7:
                ((Activity) target).startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
                return;
            case 8:
                ((CacheScanner) target).cleanDialog.dismiss();
                return;
            case 9:
                ((MainFragment) target).requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return;
            case 20:
                new AlertDialog.Builder(((ToolFragment) target).requireActivity())
                        .setTitle(R.string.tool_agreement)
                        .setMessage(R.string.agreement_document)
                        .setPositiveButton(R.string.agreement_document_close, null)
                        .show();
                return;
            case 0:
            case 4:
            case 15:
            case 18:
                ((Activity) this.target).finish();
                return;
            // Every kind not listed above lands here, so a new back-button kind needs no case of
            // its own.
            default:
                ((Activity) target).onBackPressed();
        }
    }
}
