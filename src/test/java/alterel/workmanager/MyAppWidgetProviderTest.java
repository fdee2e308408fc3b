/*
 * Checks that MyAppWidgetProvider's four-cell widget picks its state image from the device's
 * memory load. The Host shadow makes a provider-wide updateAppWidget call reach every widget id of
 * that provider, so the views the provider builds land on the widget the test created.
 */
package alterel.workmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import alterel.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyAppWidgetProviderTest.Host.class)
public class MyAppWidgetProviderTest {
    /** The home screen: an update for the provider reaches each of its widgets. */
    @Implements(AppWidgetManager.class)
    public static class Host extends ShadowAppWidgetManager {
        /**
         * Forwards to the overload that takes ids, passing every id of the provider, and
         * ShadowAppWidgetManager applies the views to each of those widgets.
         */
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void stateButtonShowsTheMemoryLoad() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With 100 of 1000 available, 900 is in use, which is 90%, and this load must show
        // widget_state_full.
        memory.totalMem = 1000;
        memory.availMem = 100;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget instantiates the provider and runs its onUpdate for the new id, so the view
        // is already filled when it is read below.
        int id = widgets.createWidget(MyAppWidgetProvider.class, R.layout.widget_four_layout);
        ImageView state = widgets.getViewFor(id).findViewById(R.id.widget_four_state_btn);
        assertEquals(R.drawable.widget_state_full, shadowOf(state.getDrawable()).getCreatedFromResId());
    }
}
