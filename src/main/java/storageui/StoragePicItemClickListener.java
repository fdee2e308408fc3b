/*
 * Handles clicks on one picture row; the adapter, the row's path and its holder are captured when
 * the listener is built. Action 0 opens the path in SimplePlayer, unless the activity's title
 * equals the picture title string, in which case the tap does nothing. Any other action adds the
 * path to the adapter's selectedItems or removes it. It sets the row's check icon directly, then
 * tells the activity through updateDeleteButton whether the whole current group is now selected.
 */
package storageui;

import alterel.R;
import android.content.Intent;
import android.view.View;

import alterel.ui.storageclear.StoragePicActivity;
import alterel.ui.storageclear.StoragePicAdapter;
import alterel.ui.video.SimplePlayer;

import storagedata.StorageItem;

import java.util.ArrayList;
import java.util.List;

public final class StoragePicItemClickListener implements View.OnClickListener {

    public final StoragePicAdapter adapter;
    public final StoragePicViewHolder holder;
    public final String path;

    public final int action;

    public StoragePicItemClickListener(StoragePicAdapter adapter, String path, StoragePicViewHolder holder, int action) {
        super();

        this.action = action;
        this.adapter = adapter;
        this.path = path;
        this.holder = holder;
    }

    // action 0 opens the item in the player, anything else toggles its selection
    @Override
    public final void onClick(View view) {
        int action = this.action;
        String path = this.path;
        StoragePicViewHolder holder = this.holder;
        StoragePicAdapter adapter = this.adapter;
        switch (action) {
            case 0: {
                StoragePicSelectionCallback selectionCallback = adapter.listener;
                if (selectionCallback != null) {
                    Intent intent;
                    String filePath = path;
                    StoragePicActivity picActivity = (StoragePicActivity) selectionCallback;
                    // Under the picture title only selection applies, and playback is offered for
                    // every other title.
                    if (!picActivity.title.equals(picActivity.getString(R.string.storage_pic_title))) {
                        intent = new Intent(picActivity, SimplePlayer.class);
                        intent.putExtra("path", filePath);
                        picActivity.startActivity(intent);
                    }
                }
                break;
            }
            default: {
                boolean contains = adapter.selectedItems.contains(path);
                ArrayList selectedItems = adapter.selectedItems;
                if (contains) {
                    selectedItems.remove(path);
                    // The icon is updated on this holder directly rather than by redrawing the
                    // whole list.
                    holder.selectIcon.setImageResource(R.drawable.select_unchecked);
                } else {
                    selectedItems.add(path);
                    holder.selectIcon.setImageResource(R.drawable.select_checked);
                }

                List dataList = adapter.data;
                // The group is the one at the adapter's selectedPosition, the same one the spinner
                // and select-all use.
                StorageItem item = dataList != null ? (StorageItem) dataList.get(adapter.selectedPosition) : null;
                ArrayList selectedList = item != null ? item.paths : null;

                // For example, if the group holds a and b, a is already selected and b is tapped,
                // the selection becomes {a, b}. containsAll is then true, so the button is updated
                // with 2 and true.
                boolean containsAll = selectedItems.containsAll(selectedList);

                StoragePicSelectionCallback selectionCallback = adapter.listener;
                if (containsAll) {
                    if (selectionCallback != null) {
                        // The count covers everything in selectedItems, not only paths in the
                        // current group.
                        int selectCount = selectedItems.size();
                        String formattedSize = adapter.formatTotalSize(selectedItems);
                        StoragePicActivity picActivity = (StoragePicActivity) selectionCallback;
                        picActivity.updateDeleteButton(selectCount, formattedSize, true);
                    }
                } else if (selectionCallback != null) {
                    int selectCount = selectedItems.size();
                    String formattedSize = adapter.formatTotalSize(selectedItems);
                    StoragePicActivity picActivity = (StoragePicActivity) selectionCallback;
                    picActivity.updateDeleteButton(selectCount, formattedSize, false);
                }
                break;
            }
        }
        return;
    }
}
