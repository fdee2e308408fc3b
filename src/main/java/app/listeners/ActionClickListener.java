/*
 * Handles clicks for several screens through one listener whose kind picks the action: toggling a
 * row's selection in a storage list or a picture grid, creating a file or folder named in a
 * dialog, or opening an APK for install. The two constructors store their arguments in first,
 * second and third in different orders, so each branch of onClick casts those fields back to the
 * types its caller passed. The selection branches update the adapter's selected set, swap the row
 * icon, and then report the new count, total size and an all-selected flag to the adapter's
 * listener.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import alterel.R;
import alterel.base.BaseActivity;
import alterel.ui.clean.CleanActivity;
import alterel.ui.folder.FolderActivity;
import alterel.ui.specialappclean.commonadapter.commonPicAdapter;
import alterel.ui.specialappclean.commonone.CommonOneFragment;
import alterel.ui.storageclear.StorageCommonActivity;
import alterel.ui.storageclear.StorageCommonAdapter;

import common.CacheItem;
import storageui.StorageCommonViewHolder;
import utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
   public final Object second;
   public final Object third;
   public final int kind;
   public final Object first;

   /**
    * Activity form, used by kinds 0 and 1: the activity goes to third, extra to first and src to
    * second. For kind 0, first is a Uri or null and second an APK path; for kind 1, first is the
    * name EditText and second the dialog.
    */
   public ActionClickListener(BaseActivity self, Object extra, Object src, int type) {
      this.kind = type;
      this.third = self;
      this.first = extra;
      this.second = src;
   }

   /**
    * Adapter form, used by the default branch and kind 2: the adapter goes to first, the clicked
    * item to second and its view holder to third.
    */
   public ActionClickListener(RecyclerView.Adapter self, Object extra, RecyclerView.ViewHolder game, int type) {
      this.kind = type;
      this.first = self;
      this.second = extra;
      this.third = game;
   }

   @Override
   public final void onClick(View view) {
      int type = this.kind;
      Object src2 = this.second;
      Object ctx2 = this.third;
      Object self = this.first;

      switch (type) {
         // Any kind other than 0, 1 or 2 lands here and treats the fields as a
         // StorageCommonAdapter, a CacheItem and that item's view holder.
         default:
            StorageCommonAdapter adapter = (StorageCommonAdapter) self;
            CacheItem item = (CacheItem) src2;
            StorageCommonViewHolder holder = (StorageCommonViewHolder) ctx2;

            if (!adapter.selectedItems.contains(item)) {
               adapter.selectedItems.add(item);
               holder.selectBox.setImageResource(R.drawable.selectafter);
            } else {
               adapter.selectedItems.remove(item);
               holder.selectBox.setImageResource(R.drawable.selectbefore);
            }

            // The flag is true when the selection covers the full data list. For example, with 3
            // rows and 3 selected it is true, and after one deselect it turns false. An empty data
            // list also gives true.
            boolean all = adapter.selectedItems.containsAll(adapter.data);
            if (all) {
               if (adapter.listener != null) {
                  ((StorageCommonActivity) adapter.listener).updateDeleteButton(adapter.selectedItems.size(), adapter.formatTotalSize(adapter.selectedItems), true);
               }
            } else if (adapter.listener != null) {
               ((StorageCommonActivity) adapter.listener).updateDeleteButton(adapter.selectedItems.size(), adapter.formatTotalSize(adapter.selectedItems), false);
            }

            return;
         case 2:
            final commonPicAdapter.CustomerViewHolder h5 = (commonPicAdapter.CustomerViewHolder) ctx2;
            final File picFile = (File) src2;
            final commonPicAdapter adapter5 = (commonPicAdapter) self;
            // This is the same toggle as the default branch, but on File entries, and the summary
            // goes to the fragment returned by getMListen.
            if (adapter5.selectedFiles.contains(picFile)) {
               adapter5.selectedFiles.remove(picFile);
               h5.selectIcon.setImageResource(R.drawable.selectbefore);
            } else {
               adapter5.selectedFiles.add(picFile);
               h5.selectIcon.setImageResource(R.drawable.selectafter);
            }

            ArrayList<File> in = adapter5.data;

            AppUtils.checkList(in);
            if (adapter5.selectedFiles.containsAll(in)) {
               ((CommonOneFragment) adapter5.getMListen()).updateSummary(adapter5.selectedFiles.size(), adapter5.formatTotalSize(adapter5.selectedFiles), true);
            } else {
               ((CommonOneFragment) adapter5.getMListen()).updateSummary(adapter5.selectedFiles.size(), adapter5.formatTotalSize(adapter5.selectedFiles), false);
            }
            return;
         case 1:{
            FolderActivity per = (FolderActivity) ctx2;
            String mp = "";
            // The target is the current folder plus the typed name, joined with a slash. isFolder
            // then decides between mkdirs and createNewFile.
            if (per.isFolder) {
               mp = per.currentPath + "/" + ((EditText) self).getText();
            } else {
               mp = per.currentPath + "/" + ((EditText) self).getText();
            }

            // 1 = created, 2 = already exists, 3 = failed
            int result;
            File file = new File(mp);
            if (per.isFolder) {
               if (!file.exists()) {
                  mp.endsWith(File.separator);
                  if (file.mkdirs()) {
                     result = 1;
                  } else {
                     result = 3;
                  }
               } else {
                  result = 2;
               }
            } else {
               if (!file.exists()) {
                  // A name that ends in the separator cannot be a plain file, so it fails with 3.
                  // A missing parent that mkdirs cannot create also fails with 3.
                  if (mp.endsWith(File.separator)
                          || !file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
                     result = 3;
                  } else {
                     try {
                        // createNewFile returns false if the file appeared in the meantime, and
                        // that case is reported as failure (3), not as already existing.
                        if (file.createNewFile()) {
                           result = 1;
                        } else {
                           result = 3;
                        }
                     } catch (IOException e) {
                        e.printStackTrace();
                        result = 3;
                     }
                  }
               } else {
                  result = 2;
               }
            }

            String message = "";
            if (result == 1) {
               message = "新建成功";
            } else if (result == 2) {
               message = "存在同名文件或文件夹无法创建";
            } else {
               message = "创建失败";
            }

            // The toast reports created, name already taken, or failed. In every case the listing
            // is then reloaded from currentPath and the dialog is dismissed.
            Toast.makeText(per, message, Toast.LENGTH_SHORT).show();
            FolderActivity.loadFolder(per, per.currentPath);
            ((Dialog) src2).dismiss();
            return;
         }
         case 0:{
            // A non-null Uri is opened with ACTION_VIEW, typed as an Android package archive;
            // otherwise the path held in second is passed to AppUtils.installApk.
            if (self != null) {
               final Uri uri = (Uri) self;

               CleanActivity ctx = (CleanActivity) ctx2;
               Intent intent = new Intent(Intent.ACTION_VIEW);
               // On Android N and later, the receiving app is given temporary read access to the
               // Uri through this flag.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                  intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

               }
               intent.setDataAndType(uri, "application/vnd.android.package-archive");
               ctx.startActivity(intent);

            } else {
               String path = (String) src2;
               CleanActivity c = (CleanActivity) ctx2;
               AppUtils.installApk(c,path);
            }
            return;
         }
      }

   }
}
