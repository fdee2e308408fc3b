/*
 * Restores the unfiltered list when a SearchView closes, casting the activity according to kind. A
 * kind that does not match the activity throws ClassCastException.
 */
package app.listeners;

import android.view.View;
import android.widget.SearchView;

import alterel.base.BaseActivity;
import alterel.ui.clean.CleanActivity;
import alterel.ui.folder.FolderActivity;

/** Closes the search and shows the whole list again; kind 0 the file list, kind 1 the folder browser. */
public final class SearchCloseListener implements SearchView.OnCloseListener {
   public final BaseActivity activity;
   public final int kind;

   public SearchCloseListener(BaseActivity activity, int kind) {
      this.activity = activity;
      this.kind = kind;
   }

   @Override
   public final boolean onClose() {
      if (this.kind == 0) {
         CleanActivity a = (CleanActivity) this.activity;
         a.searchPanel.setVisibility(View.GONE);
         // The adapter gets back the same source list that SearchQueryListener filters from, so
         // the full set returns.
         a.cleanAdapter.setItems(a.currentItems);
      } else {
         FolderActivity a = (FolderActivity) this.activity;
         a.searchLayout.setVisibility(View.GONE);
         a.adapter.setItems(a.fileList);
      }
      // Returning false lets the SearchView also carry out its default close behaviour.
      return false;
   }
}
