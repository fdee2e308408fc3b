package tasks;

import android.os.Environment;

import alterel.ui.specialclean.SpecialCleanActivity;

import common.CacheItem;

import data.BeanRepository;

import common.SizeFormatter;

import java.io.File;
import java.util.ArrayList;

import messages.FileEventMessage;

import org.greenrobot.eventbus.EventBus;

/** Background work of several screens; kind picks the job, target is the screen it works for. */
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
