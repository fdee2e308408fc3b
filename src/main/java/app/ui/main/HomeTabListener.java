/*
 * Recolours a tab's title whenever TabLayout reports it selected or unselected. Both paths share
 * one helper that finds the title in the tab's custom view.
 */
package app.ui.main;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import alterel.R;

import com.google.android.material.tabs.TabLayout;

/**
 * The home tabs' selection listener: the selected tab's title takes the highlight colour, the others grey.
 */
public final class HomeTabListener implements TabLayout.OnTabSelectedListener {
    public final KeyEvent.Callback callback;
    public final int kind;

    public HomeTabListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        recolour(tab, R.color.background_blue);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        recolour(tab, R.color.secondary_text);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    private static void recolour(TabLayout.Tab tab, int color) {
        View view = tab.getCustomView();
        // Tabs without a custom view are left alone. A custom view must contain the
        // item_main_image_tv view.
        if (view != null) {
            TextView title = view.findViewById(R.id.item_main_image_tv);
            // ContextCompat turns the resource id into a colour int. Passing the id itself to
            // setTextColor would give the wrong colour.
            title.setTextColor(ContextCompat.getColor(view.getContext(), color));
        }
    }
}
