/*
 * Handles a click on one main-grid cell: it reads the tool type at the captured position from the
 * adapter's items and starts the clean flow for it from the hosting fragment's activity.
 */
package app.ui.main;

import android.view.View;

import alterel.ui.main.MainAdapter;
import alterel.ui.main.MainFragment;

import home.ItemActionHandler;

import tool.ToolType;

public final class MainItemClickListener implements View.OnClickListener {
    public final int position;
    public final MainAdapter adapter;

    public MainItemClickListener(MainAdapter main, int i) {
        adapter = main;
        position = i;
    }

    @Override
    public final void onClick(View view) {
        MainAdapter adapter = this.adapter;
        ItemActionHandler e = adapter.clickListener;
        ToolType toolType = adapter.items.get(this.position).type;
        // The adapter's click listener must be a MainFragment, or this cast fails.
        MainFragment MainFragment = (MainFragment) e;
        toolType.ordinal();
        utils.AppUtils.startClean(MainFragment.getActivity(), toolType);
    }
}
