/*
 * Opens a screen that shows over the lock screen and asks to dismiss the keyguard. It fills the
 * charge layout's background with the current system wallpaper.
 */
package alterel.ui.dialog;

import alterel.R;
import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import alterel.base.BaseActivity;

public class ChargeDialog extends BaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge);

        // 在锁屏上显示并解除锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // 获取系统壁纸
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        // The wallpaper is read once, at creation, so a wallpaper change while this screen is open
        // does not show.
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();

        // 设置壁纸到背景视图
        View backgroundView = findViewById(R.id.charge_background);
        backgroundView.setBackground(wallpaperDrawable);
    }
}
