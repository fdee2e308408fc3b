/*
 * Switches the picture list to the group picked in the spinner. It stores the position as the
 * adapter's selectedPosition, calls refreshSelection, and then redraws the list. Before the
 * activity has an adapter, a pick changes nothing.
 */
package storageui;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import alterel.ui.storageclear.StoragePicActivity;
import alterel.ui.storageclear.StoragePicAdapter;

public final class StoragePicSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final StoragePicActivity activity;

    public StoragePicSpinnerListener(StoragePicActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        StoragePicActivity storagePicActivity = activity;
        StoragePicAdapter adapter = storagePicActivity.adapter;
        if (adapter != null) {
            // Set before refreshSelection and the redraw are called.
            adapter.selectedPosition = position;
        }
        if (adapter != null) {
            adapter.refreshSelection();
        }
        RecyclerView.Adapter recyclerAdapter = storagePicActivity.adapter;
        if (recyclerAdapter != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty spinner selection leaves the current group and selection as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
