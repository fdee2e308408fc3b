/*
 * Updates the widget state from system memory use. onUpdate reads ActivityManager memory info,
 * turns it into a used percentage, and picks one of three icons. It then runs a BackgroundTask of
 * kind 2 with that icon list and index. The appWidgetIds are not passed on.
 */
package alterel.workmanager;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import alterel.R;

import app.listeners.BackgroundTask;

/**
 * Home-screen widget: its state button shows how full the memory is (under 60 %, under 85 %,
 * above), drawn by BackgroundTask kind 2.
 */
public class MyAppWidgetProvider extends AppWidgetProvider {
    public static final int[] STATE_ICONS = {R.drawable.widget_state_good, R.drawable.widget_state_busy, R.drawable.widget_state_full};

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // For example, a total of 4000 MB with 1000 MB available gives 75 %. A total of 0 gives 0
        // rather than a division error.
        int used = info.totalMem > 0 ? (int) (100 * (info.totalMem - info.availMem) / info.totalMem) : 0;
        // 75 falls in the middle band, giving state 1, the second icon.
        int state = used < 60 ? 0 : used < 85 ? 1 : 2;
        new BackgroundTask(null, context, STATE_ICONS, state, 2).run();
    }
}
