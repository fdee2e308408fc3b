package app.listeners;

import model.FileItem;

/** A screen that opens the file item tapped in its list. */
public interface FileItemListener {
   void onItemClicked(FileItem item, int position);
}
