/*
 * Runs a paste off the main thread. The tap closes the dialog and starts a thread on this same
 * object, which moves or copies each recorded file into the current folder and then reloads it.
 * copy walks folders recursively and streams file contents in 8 KB chunks.
 */
package d0;

import android.app.Dialog;
import android.view.View;

import alterel.ui.folder.FolderActivity;

import model.FileItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Pastes the copied (copy true) or cut files into the open folder on a worker thread, then reloads it. A name
 * that is already there is left alone.
 */
public final class PasteClickListener implements View.OnClickListener, Runnable {
    public final FolderActivity activity;
    public final boolean copy;
    public final Dialog dialog;

    public PasteClickListener(FolderActivity activity, boolean copy, Dialog dialog) {
        this.activity = activity;
        this.copy = copy;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        new Thread(this).start();
    }

    @Override
    public void run() {
        ArrayList files = copy ? activity.copiedFiles : activity.cutFiles;
        // Iterates over a copy of the list, which is cleared at the end whether or not each paste
        // worked.
        for (Object o : new ArrayList(files)) {
            File source = new File(((FileItem) o).path);
            File target = new File(activity.currentPath, source.getName());
            // Existing targets are skipped, never overwritten, and a skipped cut file stays where
            // it was.
            if (target.exists()) {
                continue;
            }
            try {
                if (copy) {
                    copy(source, target);
                } else if (!source.renameTo(target)) {
                    copy(source, target);
                    utils.AppUtils.delete(source);
                }
            } catch (IOException e) {
                // A failed item is only printed, and the loop goes on with the rest.
                e.printStackTrace();
            }
        }
        files.clear();
        FolderActivity.loadFolder(activity, activity.currentPath);
    }

    public static void copy(File source, File target) throws IOException {
        if (source.isDirectory()) {
            // mkdirs also creates missing parents. A null listFiles result copies nothing below
            // that folder.
            target.mkdirs();
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    copy(child, new File(target, child.getName()));
                }
            }
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
