/*
 * Starts a detail screen when a category tile is tapped. Types 1 and 2 open CleanParentActivity
 * and every other type opens CleanActivity. Both screens get the tile's title and type as extras.
 */
package a0;

import android.content.Intent;
import android.view.View;

import alterel.ui.clean.CleanActivity;
import alterel.ui.clean.CleanParentActivity;
import alterel.ui.cleanfragment.CleanFragmentAdapter;

/** Opens a tile's files: pictures and videos as folder groups, the other types as one list. */
public final class CategoryClickListener implements View.OnClickListener {
    public final CleanFragmentAdapter adapter;
    public final CategoryItem item;

    public CategoryClickListener(CleanFragmentAdapter adapter, CategoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // For example, type 2 goes to CleanParentActivity and type 3 goes to CleanActivity.
        Intent intent = new Intent(adapter.activity,
                item.type == 1 || item.type == 2 ? CleanParentActivity.class : CleanActivity.class);
        intent.putExtra("title", item.title);
        intent.putExtra("type", item.type);
        adapter.activity.startActivity(intent);
    }
}
