/*
 * Handles the dialog's confirm button: it dismisses the dialog, then requests RECORD_AUDIO with
 * the stored request code. It searches the activity's support fragments for a ToolFragment and
 * sends the request through it. When there is none, it asks through the activity.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import alterel.ui.toolfragment.ToolFragment;

/**
 * The permission dialog's "allow": asks the system for the microphone (type 0). The tool tab asks through its
 * fragment, so that the answer reaches ToolFragment.onRequestPermissionsResult, which opens the sound meter.
 */
public final class PermissionPositiveListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int requestCode;
    public final int type;

    public PermissionPositiveListener(Activity activity, int requestCode, int type) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        String[] microphone = {Manifest.permission.RECORD_AUDIO};
        if (activity instanceof FragmentActivity) {
            // Only the first ToolFragment found gets the request, and the return keeps the
            // activity-level request from also firing.
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ToolFragment) {
                    fragment.requestPermissions(microphone, requestCode);
                    return;
                }
            }
        }
        // Reached for a plain Activity, or when no ToolFragment is attached, so the result then
        // goes to the activity's own callback.
        ActivityCompat.requestPermissions(activity, microphone, requestCode);
    }
}
