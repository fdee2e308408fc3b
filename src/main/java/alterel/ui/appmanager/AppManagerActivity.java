/*
 * Sets up the app manager screen: a blue title bar and status bar, a back button, and a ViewPager
 * of two AppManagerFragment pages joined to a fixed-mode TabLayout. The two pages differ only in
 * their "key" argument, "app" or "apk". Each fragment reads that key when its view is created and
 * uses it to choose its adapter and buttons.
 */
package alterel.ui.appmanager;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import alterel.base.BaseActivity;
import alterel.ui.specialappclean.commonone.OnePagerAdapter;

import com.bytedance.sdk.openadsdk.R;
import com.google.android.material.tabs.TabLayout;

import utils.AppUtils;

import java.util.ArrayList;

import listeners.ActionListener;

public class AppManagerActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);

        TextView title_view = findViewById(R.id.title_text);
        title_view.setText(R.string.app_manager_title);
        RelativeLayout linearLayout = findViewById(R.id.title_bar);
        linearLayout.setBackgroundResource(R.color.theme_blue);
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.theme_blue));
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);

        View go_back = findViewById(R.id.back_button);
        go_back.setOnClickListener(new ActionListener(0, this));

        // Page order matters: index 0 is the app page and index 1 the apk page. titleList and
        // AppManagerFragment.initialTab both index into this order.
        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("key", "app");
        Fragment app = new AppManagerFragment();
        app.setArguments(bundle);
        fragments.add(app);

        Bundle bundle1 = new Bundle();
        bundle1.putString("key", "apk");
        Fragment apk = new AppManagerFragment();
        apk.setArguments(bundle1);
        fragments.add(apk);

        // Titles match the fragments by index.
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("已安装应用");
        titleList.add("安装包");

        OnePagerAdapter adapter = new OnePagerAdapter(getSupportFragmentManager(),fragments,titleList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // initialTab is 0, so the screen opens on the app page.
        viewPager.setCurrentItem(AppManagerFragment.initialTab);
    }
}
