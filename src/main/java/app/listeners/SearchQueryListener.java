/*
 * Each query builds a new list from the unfiltered source and hands it to the adapter. Deleting
 * characters therefore widens the result again, and the source itself is never changed.
 */
package app.listeners;

import android.widget.SearchView;

import alterel.base.BaseActivity;
import alterel.ui.clean.CleanActivity;
import alterel.ui.clean.CleanAdapter;
import alterel.ui.folder.FolderActivity;

import model.FileItem;

import java.util.ArrayList;
import java.util.List;

/** Narrows a list to the rows whose name holds the query; kind 0 the file list, kind 1 the folder browser. */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
   public final BaseActivity activity;
   public final int kind;

   public SearchQueryListener(BaseActivity activity, int kind) {
      this.activity = activity;
      this.kind = kind;
   }

   @Override
   public final boolean onQueryTextSubmit(String query) {
      // Submitting runs the same filter as typing.
      return onQueryTextChange(query);
   }

   @Override
   public final boolean onQueryTextChange(String query) {
      // The source list and the adapter are picked by kind. Searching the source rather than the
      // shown rows means a new query does not narrow an older result.
      List source = this.kind == 0 ? ((CleanActivity) this.activity).currentItems : ((FolderActivity) this.activity).fileList;
      CleanAdapter adapter = this.kind == 0 ? ((CleanActivity) this.activity).cleanAdapter : ((FolderActivity) this.activity).adapter;
      // If the source is not loaded yet, the list is left as it is and the event is still reported
      // as handled.
      if (source == null) {
         return true;
      }
      ArrayList found = new ArrayList();
      for (Object o : source) {
         // This is a case-insensitive substring test, so "PNG" matches "a.png". An empty query
         // matches every row.
         if (((FileItem) o).name.toLowerCase().contains(query.toLowerCase())) {
            found.add(o);
         }
      }
      adapter.setItems(found);
      return true;
   }
}
