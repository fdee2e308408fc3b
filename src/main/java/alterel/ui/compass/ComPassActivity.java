/*
 * Shows a compass screen whose sensor readings go to a CompassSensorHelper that reports back to
 * this activity through its listener field. onCreate builds the views and the helper. onStart and
 * onStop then register and unregister the helper for the accelerometer and magnetometer, so it
 * receives events only while the screen is visible. The title bar and status bar are both painted
 * theme blue.
 */
package alterel.ui.compass;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import b0.CompassActivityListener;
import b0.CompassListener;
import b0.CompassSensorHelper;

import alterel.base.BaseActivity;
import alterel.view.compass.CompassView;

import com.bytedance.sdk.openadsdk.R;

import utils.AppUtils;

import listeners.ActionListener;

public class ComPassActivity extends BaseActivity implements CompassActivityListener {
    public CompassView compassView;
    public CompassSensorHelper compassHelper;

    public ComPassActivity() {
        new CompassListener(this);
    }

    @Override
    public final void onBackPressed() {
        // Back only closes this screen; no other activity is started.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);

        compassView = findViewById(R.id.compass_view);

        // 初始化传感器
        compassHelper = new CompassSensorHelper(this);
        // The listener is set here in onCreate, before onStart registers the sensors, so the
        // helper already has its callback when the first reading can arrive.
        compassHelper.listener = this;
        findViewById(R.id.back_button).setOnClickListener(new ActionListener(4, this));

        ((TextView)findViewById(R.id.title_text)).setText(R.string.compass_title);

        RelativeLayout titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundResource(R.color.theme_blue);
        AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.theme_blue));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onCreate always runs before onStart, so the check matters only if the helper was never
        // assigned.
        if (compassHelper != null) {
            // 注册指南针所需的传感器
            SensorManager sensorManager = compassHelper.sensorManager;
            // The helper is registered twice, once per sensor, both at the fastest delivery rate.
            sensorManager.registerListener(compassHelper,
                    compassHelper.accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
            sensorManager.registerListener(compassHelper,
                    compassHelper.magnetometer, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    @Override
    public final void onStop() {
        if (compassHelper != null) {
            // Unregistering with only the listener removes it from every sensor it was registered
            // for, which undoes both registrations made in onStart.
            compassHelper.sensorManager.unregisterListener(compassHelper);
        }
        super.onStop();
    }

}
