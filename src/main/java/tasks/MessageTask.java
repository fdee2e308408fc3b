package tasks;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import alterel.ui.boosterall.BoosterActivity;
import alterel.ui.gamebooster.GameBooster;
import cache.scan.CacheScanTask;
import cache.scan.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Main-looper steps by kind. 6: the boost slides are over, the content fades out (its end opens the
 * result page); 17: finds the installed games and hands them to the game booster; 20: both junk
 * scans are done, their results go to the list.
 */
public final class MessageTask implements Runnable {
    public final int kind;
    public final Object target;

    public MessageTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                BoosterActivity.fadeLayout((BoosterActivity) target, ((BoosterActivity) target).contentLayout, true);
                return;
            case 17:
                GameBooster booster = (GameBooster) target;
                PackageManager packageManager = booster.getPackageManager();
                List<String> games = new ArrayList<>();
                for (PackageInfo info : packageManager.getInstalledPackages(0)) {
                    ApplicationInfo app = info.applicationInfo;
                    if (app != null && ((Build.VERSION.SDK_INT >= 26 && app.category == ApplicationInfo.CATEGORY_GAME)
                            || (app.flags & ApplicationInfo.FLAG_IS_GAME) != 0)) {
                        games.add(info.packageName);
                    }
                }
                booster.start(games);
                return;
            case 20:
                new ItemViewHolder((CacheScanTask) target, 0).run();
                return;
        }
    }
}
