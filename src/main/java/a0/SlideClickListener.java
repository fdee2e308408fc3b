/*
 * One object is both the switch listener and the result callback of the fragment's
 * activityLauncher, so the tree picker it launches reports back here. The choice is kept as the
 * boolean scan_androiddata in sp_settings. A scan is started only after that flag has been written
 * as true.
 */
package a0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.DocumentsContract;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import alterel.base.App;
import alterel.ui.cleanfragment.CleanFragment;
import alterel.view.SlideButton;

import common.PathUtil;

/**
 * The Android/data switch. On: with the document tree already granted it scans Android/data at once, else it
 * asks the user to pick that tree; the pick's result keeps the grant and scans. Off: Android/data is left out.
 */
public final class SlideClickListener implements SlideButton.OnSlideButtonClickListener, ActivityResultCallback<ActivityResult> {
    public final CleanFragment fragment;

    public SlideClickListener(CleanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSlideButtonClick(boolean checked) {
        SharedPreferences prefs = App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE);
        // Switching off only writes the flag; results already found are left as they are.
        if (!checked) {
            prefs.edit().putBoolean("scan_androiddata", false).apply();
        } else if (PathUtil.hasAndroidDataGrant()) {
            prefs.edit().putBoolean("scan_androiddata", true).apply();
            fragment.startScan();
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            // The picker opens at primary storage's Android/data folder, so the user only has to
            // confirm that tree.
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Android/data"));
            // The persistable flag is what lets onActivityResult keep the grant across restarts.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            fragment.activityLauncher.launch(intent);
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Uri uri = result.getData() == null ? null : result.getData().getData();
        // A cancelled pick, or a result without a URI, turns the switch back off, so it does not
        // stay on without a grant.
        if (result.getResultCode() != Activity.RESULT_OK || uri == null) {
            fragment.scanSwitch.setChecked(false);
            return;
        }
        // takePersistableUriPermission accepts only the read and write flags, so the persistable
        // and prefix flags used at launch are left out here.
        App.instance.getContentResolver().takePersistableUriPermission(uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit().putBoolean("scan_androiddata", true).apply();
        fragment.startScan();
    }
}
