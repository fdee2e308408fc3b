package tasks;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import alterel.base.App;
import alterel.ui.clean.CleanParentActivity;

import app.scan.FileScanner;

import common.CacheItem;
import common.PathUtil;
import common.SizeFormatter;

import data.BeanRepository;

import java.io.File;
import java.util.ArrayList;

import messages.FileEventMessage;

import org.greenrobot.eventbus.EventBus;

/** Background work of several screens; kind picks the job, target is the screen or worker it works for. */
public final class MessageTask implements Runnable {
    public final int kind;
    public final Object target;

    public MessageTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // The storage scan: the roots, then Android/data through the File API below API 30, or through the
            // document tree the user granted when the Android/data switch is on.
            case 1: {
                FileScanner scanner = (FileScanner) target;
                scanner.scanStorageRoots();
                if (Build.VERSION.SDK_INT < 30) {
                    scanner.scanAndroidDataDirectory();
                } else if (App.instance.getSharedPreferences("sp_settings", Context.MODE_PRIVATE)
                        .getBoolean("scan_androiddata", false) && PathUtil.hasAndroidDataGrant()) {
                    scanner.scanAndroidDataTree();
                }
                return;
            }
            // A scan ended: reload the groups and stop the pull-to-refresh spinner.
            case 11: {
                CleanParentActivity activity = (CleanParentActivity) target;
                activity.loadFromIntent();
                activity.refreshLayout.setRefreshing(false);
                return;
            }
            case 25: {
                // SpecialCleanActivity "download": the files of the Download folder.
                ArrayList beans = new ArrayList();
                listFiles(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), beans);
                BeanRepository.INSTANCE.setBeans(beans);
                EventBus.getDefault().post(new FileEventMessage("download"));
                return;
            }
        }
    }

    private static void listFiles(File dir, ArrayList beans) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                listFiles(file, beans);
            } else {
                CacheItem item = new CacheItem();
                item.name = file.getName();
                item.path = file.getAbsolutePath();
                item.detail = item.path;
                item.size = file.length();
                item.sizeText = SizeFormatter.formatByteToString(item.size);
                beans.add(item);
            }
        }
    }
}
