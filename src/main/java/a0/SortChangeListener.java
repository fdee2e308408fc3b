/*
 * Handles a change in the popup's sort radio group. Only the descending button stores sort_desc as
 * true; any other checked id stores false. The shared scanner's results are then sorted again at
 * once, so the list follows the new order without a rescan.
 */
package a0;

import alterel.R;
import android.content.Context;
import android.widget.RadioGroup;

import alterel.base.App;
import alterel.ui.cleanfragment.CleanFragment;

import app.scan.FileScanner;
import app.scan.ScanHub;

/** Saves the sort order the settings popup picks and sorts the scan results again. */
public final class SortChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final CleanFragment fragment;

    public SortChangeListener(int kind, CleanFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("sort_desc", checkedId == R.id.sort_descending).apply();
        FileScanner.sortResults(ScanHub.scanner);
    }
}
