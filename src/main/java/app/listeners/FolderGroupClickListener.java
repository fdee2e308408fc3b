/*
 * Opens CleanActivity for one folder group. The file list is passed through the shared
 * MusicLibrary.state rather than the intent, and only the title and type go as extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import alterel.ui.clean.CleanActivity;
import alterel.ui.clean.CleanParentAdapter;

import model.FileItem;

import store.MusicLibrary;

import java.io.File;
import java.util.List;

/** Opens the files of a folder-group tile as a file list (type 12), titled with the folder's name. */
public final class FolderGroupClickListener implements View.OnClickListener {
   public final CleanParentAdapter adapter;
   public final List<FileItem> files;

   public FolderGroupClickListener(CleanParentAdapter adapter, List<FileItem> files) {
      this.adapter = adapter;
      this.files = files;
   }

   @Override
   public final void onClick(View view) {
      // This is set before startActivity so the new screen can find the list in extraFiles. A
      // later click replaces it.
      MusicLibrary.state.extraFiles = this.files;
      Intent intent = new Intent(this.adapter.activity, CleanActivity.class);
      // The title is the parent folder of the first file, so /sdcard/DCIM/a.jpg gives DCIM. This
      // is why files must hold at least one entry.
      intent.putExtra("title", new File(this.files.get(0).path).getParentFile().getName());
      intent.putExtra("type", 12);
      this.adapter.activity.startActivity(intent);
   }
}
