package permission;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/** The permission dialog's "allow": asks the system for the microphone (type 0). */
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
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, requestCode);
    }
}
