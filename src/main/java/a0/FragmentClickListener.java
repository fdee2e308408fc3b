/*
 * One listener class serves four buttons of the clean tab, told apart by the code fixed at
 * construction. A tap either starts a screen from the fragment, asks the shared ScanHub.scanner
 * for a new scan, or drops the fragment's sort popup below its settings button.
 */
package a0;

import android.content.Intent;
import android.view.View;

import alterel.ui.cleanfragment.CleanFragment;
import alterel.ui.folder.FolderActivity;
import alterel.ui.junkclean.JunkCleanActivity;

import app.scan.ScanHub;

/** The clean tab's buttons: 0 the folder browser, 1 scan again, 2 junk clean, 3 the settings popup. */
public final class FragmentClickListener implements View.OnClickListener {
    public final CleanFragment fragment;
    public final int code;

    public FragmentClickListener(CleanFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                fragment.startActivity(new Intent(fragment.getActivity(), FolderActivity.class));
                return;
            case 1: {
                // startScan refuses while a scan runs or without storage access; only a started scan shows.
                long last = ScanHub.scanner.lastScanTime;
                ScanHub.scanner.startScan();
                // A started scan is detected only by lastScanTime changing across the call, so
                // this check depends on startScan setting that field before it returns.
                if (ScanHub.scanner.lastScanTime != last) {
                    fragment.statusText.setText("正在扫描");
                    fragment.scanAnimation.playAnimation();
                }
                return;
            }
            case 2:
                fragment.startActivity(new Intent(fragment.getActivity(), JunkCleanActivity.class));
                return;
            // Any code other than 0 to 2 lands here, so an unexpected code shows the popup instead
            // of failing.
            default:
                fragment.sortPopup.showAsDropDown(fragment.settingsButton);
        }
    }
}
