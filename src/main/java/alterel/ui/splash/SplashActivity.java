/*
 * Shows the launch screen and routes the user from there. On a first launch (the sp_settings flag
 * KEY_BOOLEAN_F_TIME missing or true) it opens an agreement dialog whose privacy and terms phrases
 * become colored clickable spans. On later launches it requests a full-screen splash ad with a
 * 3500 ms timeout, passing results to a SplashAdListener and keeping a SplashAdHandler.
 * reportDeviceInfo fills a parameter map with a device ID, the model, the OS version, root,
 * emulator and SIM flags, and the app version. It queues that map to the server through the
 * Retrofit ApiService, then opens MainActivity and finishes this screen.
 */
package alterel.ui.splash;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import api.ApiService;

import callback.ApiCallback;

import alterel.base.App;
import alterel.base.BaseActivity;
import alterel.ui.main.MainActivity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ruidun.jisuqinglidashi.R;

import config.AppConfig;

import g5.ViewInflater;

import net.BaseBeanCallback;

import network.ApiClient;

import settings.SettingsHolder;

import splashui.DialogButtonListener;
import splashui.LinkClickSpan;
import splashui.SplashAdHandler;
import splashui.SplashAdListener;

import text.LinkMovementHelper;

import utils.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SplashActivity extends BaseActivity {

    /**
     * Layout slot for the splash ad, looked up in onCreate.
     */
    public FrameLayout adContainer;
    /**
     * Its margins are reset in onWindowFocusChanged according to the screen's aspect ratio.
     */
    public TextView slogan;
    public final String channel = "cc";
    /**
     * Only read here in onDestroy, which tolerates it being null.
     */
    public CSJSplashAd splashAd;
    /**
     * Set only on the first-launch path; stays null when the ad path runs.
     */
    public TextView agreementView;
    /**
     * Created only on the ad path; stays null on first launch.
     */
    public SplashAdHandler adHandler;
    /**
     * Built in onCreate from the agreement_welcome string; applyLinkSpan colors ranges in it.
     */
    public SpannableStringBuilder agreementText;

    /**
     * Decorates the range the matcher last found. The matcher must have just returned true from
     * find(), or start() and end() throw IllegalStateException. The color span is
     * EXCLUSIVE_EXCLUSIVE, so text inserted at its edges stays uncolored. The click span is
     * INCLUSIVE_INCLUSIVE, so it grows over text inserted at its edges.
     */
    public final void applyLinkSpan(SpannableStringBuilder builder, Matcher matcher) {
        int start = matcher.start();
        int end = matcher.end();
        // 创建点击事件
        LinkClickSpan clickSpan = new LinkClickSpan(this, matcher);
        // 设置文本颜色
        agreementText.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.color_45a8ea)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // 设置点击事件
        builder.setSpan(
                clickSpan,
                start,
                end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
        );
    }

    /**
     * Every flag goes into the map as the string "1" or "0". Each detection block has its own
     * try/catch, so a failure in one block leaves only that flag at "0".
     */
    public final void reportDeviceInfo() {
        // A random UUID is stored under DEVICE_ID when getDeviceId returns null or empty. commit()
        // writes synchronously, so the value is saved before getDeviceId is called again below.
        if (TextUtils.isEmpty(AppUtils.getDeviceId())) {
            String uniqueID = UUID.randomUUID().toString();
            SharedPreferences settingPreference = App.instance.getSharedPreferences("sp_settings", MODE_PRIVATE);
            settingPreference.edit().putString("DEVICE_ID", uniqueID).commit();
        }
        String phoneId = AppUtils.getDeviceId();

        Map<String, String> params = new HashMap<>();
        params.put("apptype", "1");
        params.put("deviceId", phoneId);
        // Format is MANUFACTURER + ":" + MODEL.
        String deviceInfo = Build.MANUFACTURER + ":" + Build.MODEL;
        params.put("deviceName", deviceInfo);
        // For example, release "13" with SDK level 33 gives "安卓：13(33)".
        String sdk = "安卓：" + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
        params.put("sdknum", sdk);
        // Rooted if the build tags contain test-keys or any listed su path exists. The loop has no
        // break, so every path is checked, but one hit is enough.
        boolean isroot = false;//判断是否root
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            isroot = true;
        }
        String[] strArr = {"/system/app/Superuser.apk", "/sbin/su",
                "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
                "/data/local/bin/su", "/data/local/su"};
        for (int i = 0; i < strArr.length; i++) {
            String file = strArr[i];
            if (ViewInflater.fileExists(file)) {
                isroot = true;
            }
        }
        params.put("isroot", isroot ? "1" : "0");

        boolean isemulator = false;//判断是否模拟器
        // A single matching heuristic marks an emulator. Any exception inside, such as a null
        // FINGERPRINT or operator name, skips the assignment and leaves the flag false.
        try {
            Intent dialIntent = new Intent();
            dialIntent.setData(Uri.parse("tel:" + "12345678910"));
            dialIntent.setAction(Intent.ACTION_DIAL);
            // If no installed activity can handle a dial intent, the emulator condition below is
            // satisfied.
            boolean canResolveIntent = dialIntent.resolveActivity(App.instance.getPackageManager()) != null;
            String str = Build.FINGERPRINT;
            if (str.startsWith("generic")
                    || str.toLowerCase().contains("vbox")
                    || str.toLowerCase().contains("test-keys")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || Build.PRODUCT.equals("google_sdk")
                    || ((TelephonyManager) App.instance
                    .getSystemService(TELEPHONY_SERVICE))
                    .getNetworkOperatorName().toLowerCase().equals("android")
                    || !canResolveIntent || AppUtils.looksLikeEmulator()) {
                isemulator = true;
            }
        } catch (Exception e) {
        }
        params.put("isemulator", isemulator ? "1" : "0");
        // Only UNKNOWN and ABSENT count as no SIM. Any other state, ready or locked, counts as
        // present.
        boolean issimcard = false;//判断sim卡
        try {
            TelephonyManager telMgr = (TelephonyManager) App.instance
                    .getSystemService(TELEPHONY_SERVICE);
            int simState = telMgr.getSimState();
            if (simState == TelephonyManager.SIM_STATE_UNKNOWN
                    || simState == TelephonyManager.SIM_STATE_ABSENT) {
                issimcard = false;
            } else {
                issimcard = true;
            }
        } catch (Exception e) {
        }
        params.put("issimcard", issimcard ? "1" : "0");

        PackageManager packageManager = App.instance.getPackageManager();
        // Stays "" if the package lookup throws, so the key is still sent.
        String appVersion = "";
        try {
            PackageInfo pInfo = packageManager.getPackageInfo(App.instance.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("appVersion", appVersion);

        ApiCallback callback = AppUtils.apiCallback;
        ApiCallback reportCallback = new ApiCallback(4);
        SettingsHolder settingsHolder = AppConfig.settings;
        // enqueue is asynchronous, so the navigation below runs without waiting for the report's
        // response or failure.
        ApiClient.getInstance().retrofit.create(ApiService.class).reportDevice(params).enqueue(new BaseBeanCallback(callback, reportCallback, 0));
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        // Removing the splash from the back stack means Back from MainActivity does not return
        // here.
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adContainer = findViewById(R.id.splash_ad_container);
        ImageView topImage = findViewById(R.id.splash_image);
        slogan = findViewById(R.id.slogan_text);

        SharedPreferences settingPreference = App.instance.getSharedPreferences("sp_settings", MODE_PRIVATE);
        // The default of true makes a fresh install, with no stored key, take the dialog branch.
        boolean isFirstTime = settingPreference.getBoolean("KEY_BOOLEAN_F_TIME", true);

        if (isFirstTime) {
            // 首次启动弹出协议弹窗
            Dialog dialog = new Dialog(SplashActivity.this, R.style.CustomerDialogTheme);
            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_window_background);
            View dialogView = LayoutInflater.from(SplashActivity.this).inflate(R.layout.dialog_agreement, null);
            TextView no = dialogView.findViewById(R.id.disagree_button);
            // Both buttons share one listener class; the trailing 0 or 1 tells the instances
            // apart.
            no.setOnClickListener(new DialogButtonListener(this, dialog, 0));
            TextView yes = dialogView.findViewById(R.id.agree_button);
            yes.setOnClickListener(new DialogButtonListener(this, dialog, 1));
            agreementView = dialogView.findViewById(R.id.agreement_text);
            String agreementStr = getResources().getString(R.string.agreement_welcome);
            agreementText = new SpannableStringBuilder(agreementStr);
            // The link strings are compiled as regular expressions, so any regex metacharacters in
            // them act as patterns rather than literal text. Both matchers scan the same builder.
            // Setting spans does not change its characters, so match offsets stay valid while
            // spans are added.
            Matcher privacyMatcher = Pattern.compile(getResources().getString(R.string.agreement_privacy_link)).matcher(agreementText);
            Matcher serviceMatcher = Pattern.compile(getResources().getString(R.string.agreement_terms_link)).matcher(agreementText);
            // Each occurrence of a phrase gets its own color and click spans.
            while (privacyMatcher.find()) {
                applyLinkSpan(agreementText, privacyMatcher);
            }
            while (serviceMatcher.find()) {
                applyLinkSpan(agreementText, serviceMatcher);
            }
            agreementView.setText(agreementText);
            // 复用同一个 MovementMethod 实例
            if (LinkMovementHelper.instance == null) {
                LinkMovementHelper.instance = new LinkMovementHelper();
            }
            agreementView.setMovementMethod(LinkMovementHelper.instance);

            // Only touches outside the dialog are ignored here; nothing else about cancelling is
            // changed.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
        } else {
            // 开始开屏广告逻辑
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_SPLASH_CODE_ID")
                    .setImageAcceptedSize(AppUtils.getScreenWidth(this), AppUtils.getScreenHeight(this))
                    .build();
            TTAdNative splashAdNative = TTAdSdk.getAdManager().createAdNative(SplashActivity.this);
            SplashAdListener splashListener = new SplashAdListener(SplashActivity.this);
            adHandler = new SplashAdHandler(SplashActivity.this);
            // 3500 is the load timeout in milliseconds; the listener receives success, failure or
            // timeout.
            splashAdNative.loadSplashAd(adSlot, splashListener, 3500);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        //执行mediationManager的destroy方法，以释放mediationManager持有的引用，防止内存泄露
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.getMediationManager().destroy();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        float width = (float) AppUtils.getScreenWidth(this);
        float height = (float) AppUtils.getScreenHeight(this);
        if (height / width >= 1.8) {
            AppUtils.setVerticalMargins(slogan, 0, getResources().getDimensionPixelSize(R.dimen.height_200));
        } else if (height / width >= 1.7) {
            AppUtils.setVerticalMargins(slogan, 0, getResources().getDimensionPixelSize(R.dimen.height_150));
        } else {
            AppUtils.setVerticalMargins(slogan, 0, getResources().getDimensionPixelSize(R.dimen.height_250));
        }
    }
}
