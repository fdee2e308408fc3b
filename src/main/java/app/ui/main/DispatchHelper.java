/*
 * Serves as one adapter behind many unrelated callback interfaces (Gson contexts, Glide factories
 * and encoder, ad listeners, video reporting, logging, key-value storage and upgrade requests),
 * with behaviour chosen by the integer type and the untyped target fixed at construction. Each
 * method casts target to the class it expects, so a caller must pair a matching type code and
 * target with the methods it will invoke, or a ClassCastException follows. Some instances act as
 * loggers for others: f, onSuccess(String) and onRequestFinish fetch a second DispatchHelper from
 * a settings object and call its logDebug, which writes to an e6.f_2 target or to
 * android.util.Log.
 */
package app.ui.main;

import android.util.Base64;
import android.util.Log;

import alterel.http.bean.MatcherBeans;
import alterel.ui.main.MainActivity;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.bumptech.glide.util.pool.FactoryPools;
import com.bytedance.sdk.openadsdk.mediation.bridge.IMediationCustomizeVideo;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;
import com.tencent.upgrade.bean.HttpResult;
import com.tencent.upgrade.bean.UpgradeStrategy;

import d3.j_2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import p4.t_2;


import q5.i_2;
import q5.m_2;
import q5.o_2;
import q5.q_2;

import s1.h;
import s1.n_2;

import x1.k_2;

public final class DispatchHelper implements s6.a_2,
m1.d,
NativeADEventListener,
UnifiedBannerADListener,
IMediationCustomizeVideo,
FactoryPools.Factory,
w2.d,
ModelLoaderFactory,
Encoder,
j_2,
JsonSerializationContext,
JsonDeserializationContext,
appconfig.ResponseCallback,
w5.b_2 {
    /**
     * Read only by the constructor, build, onADClicked, onADExposed and toString; every other
     * method relies solely on what target holds.
     */
    public int type;
    /**
     * Assigned once and cast per method, so one instance can serve only the roles whose casts
     * match its target.
     */
    public final Object target;

    public DispatchHelper(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Builds its own target from the code: 15 gets an empty HashMap, 17 a new no-argument helper
     * (type 14), and any other code a nested helper of type 12 that points back at this instance.
     */
    public DispatchHelper(int i) {
        this.type = i;
        switch (i) {
            case 15:
                this.target = new HashMap<>();
                return;
            case 17:
                this.target = new DispatchHelper();
                return;
            default:
                // The nested helper receives this outer instance while the outer target is still
                // being assigned by this very statement.
                this.target = new DispatchHelper(12, this);
        }
    }

    public DispatchHelper() {
        this.type = 14;
        this.target = new u2.f_2(this);
    }

    @Override
    public final JsonElement serialize(Object obj, Type type) {
        // Delegates to the Gson in field c of the t_2 target, so these context methods work only
        // on helpers built by the t_2 constructor (type 22).
        return ((t_2)(this.target)).c.toJsonTree(obj, type);
    }

    @Override
    public final Object deserialize(JsonElement jsonElement, Type type) {
        return ((t_2)(this.target)).c.fromJson(jsonElement, type);
    }

    public DispatchHelper(t_2 typeAdapter) {
        this(22, typeAdapter);
    }

    @Override
    public final JsonElement serialize(Object obj) {
        // Without an explicit Type, Gson serializes using the runtime class of obj.
        return ((t_2) (this.target)).c.toJsonTree(obj);
    }

    @Override
    public final void teardown() {
    }

    @Override
    public final void h() {
    }

    @Override
    public final ModelLoader build(MultiModelLoaderFactory factory) {
        // Type 13 yields a w2.f_2 with mode 1 and every other type an x2.a_2; both receive target
        // cast to DispatchHelper, which the one-int constructor provides for any code other than
        // 15 and 17.
        switch (this.type) {
            case 13:
                return new w2.f_2(1, (DispatchHelper) this.target);
            default:
                return new x2.a_2((DispatchHelper) this.target);
        }
    }

    public final void startTarget() {
        // Calls b() on the m1.f_2 target first and only then starts the object held in its field
        // b.
        m1.f_2 f = (m1.f_2) this.target;
        f.b();
        f.b.start();
    }

    @Override
    public final Object create() {
        // Each call makes a new SHA-256 digest wrapped in u2.j_2; every Java platform must provide
        // SHA-256, so the catch only rethrows what is not expected to happen.
        try {
            return new u2.j_2(MessageDigest.getInstance("SHA-256"));
        }
        catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Copies the whole InputStream into file through a byte array borrowed from the ArrayPool
     * target and returns true only when every read, write and the first close succeed.
     */
    @Override
    public final boolean encode(Object obj, File file, Options options) {
        InputStream inputStream = (InputStream) obj;
        ArrayPool arrayPool = (ArrayPool) this.target;
        // The pool may hand back an array longer than 65536; that is harmless because each write
        // uses the count read rather than the array length.
        byte[] array = (byte[]) arrayPool.get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                // -1 marks end of stream; a read of zero bytes simply loops again.
                int read = inputStream.read(array);
                if (read == -1) {
                    break;
                }
                outputStream.write(array, 0, read);
            }
            // Closing inside the try makes a failing close count as failure; the second close in
            // finally is a no-op for a FileOutputStream already closed.
            outputStream.close();
            success = true;
        }
        catch (IOException e) {
            // Level 3 is Log.DEBUG, so the exception is printed only when debug logging for this
            // tag is enabled; either way it is swallowed and false is returned.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        }
        finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException e) {
                    // Ignored: the stream may already be closed.
                }
            }
            // The buffer returns to the pool on every path, so no reference to it may be kept
            // after encode.
            arrayPool.put(array);
        }
        return success;
    }

    /**
     * Accepts only text that starts with data:image and whose part before the first comma ends
     * with ;base64, such as data:image/png;base64 followed by a comma and the payload; anything
     * else throws IllegalArgumentException, and a null argument throws NullPointerException at
     * startsWith.
     */
    public static ByteArrayInputStream decodeBase64Image(String base64String) {
        // 检查是否包含图像数据的 MIME 类型
        if (!base64String.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }

        // 截取 Base64 数据部分
        int commaIndex = base64String.indexOf(',');

        // Only the first comma separates metadata from payload; any later commas stay in the data
        // handed to the decoder.
        if (commaIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }

        // 检查是否是 Base64 编码
        String metadata = base64String.substring(0, commaIndex);
        if (!metadata.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        // 解码 Base64 数据
        String base64Data = base64String.substring(commaIndex + 1);
        // A malformed payload makes Base64.decode throw IllegalArgumentException, which propagates
        // to the caller.
        byte[] imageBytes = Base64.decode(base64Data, Base64.DEFAULT);

        // 创建 ByteArrayInputStream
        return new ByteArrayInputStream(imageBytes);
    }

    @Override
    public final void onSuccess(Object obj) {
        // Publishes the rows into the shared MusicLibrary state and clears the scanner bound to
        // the MainActivity target before handing the beans to a FileActionRunnable (mode 10) on a
        // new thread, so that work runs off the calling thread.
        MatcherBeans matcherBeans = (MatcherBeans) obj;
        store.MusicLibrary.state.matchers = matcherBeans.getRows();
        scanner.MusicScanner.getInstance((MainActivity) this.target).clear();
        new Thread(new w.FileActionRunnable(10, this, matcherBeans)).start();
    }

    @Override
    public final void onFailure(String str) {
        // String.concat throws NullPointerException when the message is null.
        Log.e("error", "fail: ".concat(str));
    }

    @Override
    public final void a(String str) {
        // Null strings are dropped; otherwise the text goes to y() on the target, which must be a
        // w5.a_2 for the cast to succeed.
        if (str==null){
            return;
        }
        d5.a_2 defaultStorageProvider = (d5.a_2) this.target;
        if (defaultStorageProvider != null) {
            ((w5.a_2) defaultStorageProvider).y(str);
        }
    }

    @Override
    public final void onADError(AdError adError) {

    }

    @Override
    public final void onADExposure() {
        // Forwards the exposure to the attached mediation ad as event code 1008; nothing happens
        // when mGMAd is null, and the left-application and closed callbacks below follow the same
        // pattern with codes 1016 and 1014.
        s1.v_2 adLoader = (s1.v_2) this.target;
        if (adLoader.mGMAd != null) {
            adLoader.mGMAd.call(1008, null, Void.class);
        }
    }

    @Override
    public final void onADLeftApplication() {
        s1.v_2 adLoader = (s1.v_2) this.target;
        if (adLoader.mGMAd != null) {
            adLoader.mGMAd.call(1016, null, Void.class);
        }
    }

    @Override
    public final void onADClosed() {
        s1.v_2 adLoader = (s1.v_2) this.target;
        if (adLoader.mGMAd != null) {
            adLoader.mGMAd.call(1014, null, Void.class);
        }
    }

    @Override
    public final void onADClicked() {
        // Types 2 and 3 notify an h or n_2 target of the click; any other type treats the target
        // as s1.v_2 and forwards event code 1009.
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 2:
                ((h)obj).notifyOnClickAd();
                return;
            case 3:
                ((n_2)obj).notifyOnClickAd();
                return;
            default:
                s1.v_2 adLoader = (s1.v_2) this.target;
                if (adLoader.mGMAd != null) {
                    adLoader.mGMAd.call(1009, null, Void.class);
                }
        }
    }

    @Override
    public final void onADReceive() {
        s1.v_2 adLoadCommand = (s1.v_2) this.target;
        // Flag b makes the outcome one-shot: whichever of onADReceive and onNoAD runs first sets
        // it, and every later receive or no-ad callback returns at once.
        if (adLoadCommand.b) {
            return;
        }
        adLoadCommand.b = true;
        if (adLoadCommand.a != null) {
            // Client bidding reports the raw eCPM with negatives clamped, e.g. -1 becomes 0.0;
            // multi-bidding reports only the eCPM level; with field a null neither is set, yet
            // success is still reported.
            if (adLoadCommand.d.d.isClientBidding()) {
                int ecpm = adLoadCommand.a.getECPM();
                if (ecpm <= 0) {
                    ecpm = 0;
                }
                adLoadCommand.setCpm((double) ecpm);
            } else if (adLoadCommand.d.d.isMultiBidding()) {
                adLoadCommand.setCpmLevel(adLoadCommand.a.getECPMLevel());
            }
        }
        adLoadCommand.d.d.notifyAdSuccess(adLoadCommand, adLoadCommand.mGMAd);
    }

    @Override
    public final String getVideoUrl() {
        return null;
    }

    @Override
    public final void onADStatusChanged() {

    }


    @Override
    public final void onADExposed() {
        // Type 2 notifies an h target; every other type casts the target to n_2, so only those two
        // target classes can be used here.
        int id = type;
        Object obj = target;
        switch (id) {
            case 2:
                ((h)obj).notifyOnShowAd();
                return;
        }
        ((n_2)obj).notifyOnShowAd();

    }

    @Override
    public final void reportVideoContinue(long longValue) {

    }

    @Override
    public final void reportVideoError(long longValue, int i, int i2) {


    }

    @Override
    public final void reportVideoFinish() {
        // Start and finish are passed to field a of the t1.j_2 target when it is set; the other
        // video report callbacks do nothing.
        t1.j_2 fullScreenVideoAd = (t1.j_2) this.target;
        if (fullScreenVideoAd.a != null) {
            fullScreenVideoAd.a.reportAdVideoPlayEnd();
        }
    }

    public final void logDebug(String string, String string2, boolean bl) {
        // Emits nothing unless the flag is true; a present e6.f_2 target receives the message at
        // DEBUG level, otherwise android.util.Log gets the same tag and text.
        if (!bl) return;
        e6.f_2 logger = (e6.f_2) this.target;
        if (logger != null) {
            logger.m1(string, h5.a_2.DEBUG, string2);
        } else {
            Log.d(string, string2);
        }
    }

    @Override
    public final void reportVideoAutoStart() {

    }

    @Override
    public final void reportVideoStart() {
        t1.j_2 fullScreenVideoAd = (t1.j_2) this.target;
        if (fullScreenVideoAd.a != null) {
            fullScreenVideoAd.a.reportAdVideoPlayStart();
        }
    }

    @Override
    public final void reportVideoStartError(int i, int i2) {

    }

    @Override
    public final void onNoAD(AdError adError) {
        s1.v_2 adLoadCommand = (s1.v_2) this.target;
        if (adLoadCommand.b) {
            return;
        }
        adLoadCommand.b = true;
        // A null error is reported as code -1 with a fixed message rather than failing.
        adLoadCommand.d.d.notifyAdFailed(adError != null ? adError.getErrorCode() : -1, adError != null ? adError.getErrorMsg() : "位置错误");
    }

    @Override
    public final void reportVideoPause(long longValue) {

    }

    public final void notifyTarget() {
        m1.f_2 f = (m1.f_2) this.target;
        f.a();
    }

    @Override
    public final void f(k_2 failure) {
        // The target is an f5.g_2 setting whose field b is another helper used as logger; only a
        // fixed message is written, tagged from field a, and the failure object is not logged.
        f5.g_2 request = (f5.g_2) this.target;
        DispatchHelper dispatchHelper = request.b;
        if (dispatchHelper != null) {
            dispatchHelper.logDebug(utils.AppUtils.buildTag("SDKReportRequest", request.a), "doRequest onFail", true);

        }
    }

    /**
     * Has no enable flag, so errors are always emitted, to the e6.f_2 target or else to Log.e.
     */
    public final void logErrorMessage(String string, String string2) {
        e6.f_2 logger = (e6.f_2) this.target;
        if (logger != null) {
            logger.m1(string, h5.a_2.ERROR, string2);
        } else {
            Log.e(string, string2);
        }
    }

    @Override
    public final void onSuccess(String ua) {
        f5.g_2 request = (f5.g_2) this.target;
        DispatchHelper dispatchHelper = request.b;
        if (dispatchHelper != null) {
            String tag = utils.AppUtils.buildTag("SDKReportRequest", request.a);
            // Debug output is forced on here, and the response text is appended to the message.
            dispatchHelper.logDebug(tag, "doRequest onSuccess = " + ua, true);

        }
    }

    public final void finishRequest() {
        q5.e_2 rebortErrorManager = (q5.e_2) this.target;
        utils.AppUtils.log("CheckRequestDispatcher", "onRequestFinish", null);
        // Clears flag c on the q5.e_2 target before calling its a(), so a() runs with c already
        // false.
        rebortErrorManager.c = false;
        rebortErrorManager.a();
    }

    public final void onRequestFinish(l5.d request) {
        l5.h dispatcher = (l5.h) this.target;
        f5.g_2 setting = dispatcher.f;
        DispatchHelper logger = setting.b;
        if (logger != null) {
            // Debug output is gated by the setting's w flag; the dispatcher's flag b is then reset
            // before d() runs, the same order as finishRequest.
            logger.logDebug(utils.AppUtils.buildTag("RDelivery_RequestDispatcher", setting.a), "onRequestFinish", dispatcher.f.w);
        }
        dispatcher.b = false;
        dispatcher.d();
    }

    /**
     * Chooses between the cached upgrade strategy and a server request: with param.c false and
     * param.d true, the cached JSON under gray_pkg_ plus the k value is parsed and checker.i
     * decides from the strategy; with param.c false and param.d false, the cache is used
     * unchecked; param.c true always goes to the server path.
     */
    public final void requestStrategy(v5.a_2 param, DispatchHelper callback) {
        o_2 processor = (o_2) this.target;
        k5.a_2 checker = new k5.a_2(4);
        if (!param.c) {
            // Falls through to the server request only when the cached strategy is rejected.
            boolean requestServer = false;
            if (param.d) {
                utils.AppUtils.log("UpdateCheckProcessor", "getInternalCachedstrategy ", null);
                q_2.c();
                String key = "gray_pkg_" + q_2.c().k;
                g5.g_2 cachedData = processor.a.b().a(key, false);
                UpgradeStrategy strategy;
                if (cachedData != null) {
                    String json = String.valueOf(cachedData.c);
                    TypeToken typeToken = new m_2();
                    HttpResult result = (HttpResult) new Gson().fromJson(json, typeToken.getType());
                    utils.AppUtils.log("UpdateCheckProcessor", "getInternalCachedstrategy parsed result = " + result, null);
                    // A missing entry, a null result or any code other than 0 leaves the strategy
                    // null before checker.i judges it.
                    if (result != null && result.getCode() == 0) {
                        strategy = (UpgradeStrategy) result.getData();
                    } else {
                        strategy = null;
                    }
                } else {
                    strategy = null;
                }
                utils.AppUtils.log("UpdateCheckProcessor", "getInternalCachedstrategy data = " + cachedData + ",strategy = " + strategy,
                        null);
                requestServer = checker.i(strategy);
            }
            if (!requestServer) {
                utils.AppUtils.logInfo("UpdateCheckProcessor", "doRequest use cached strategy", null);
                q_2.c();
                String key = "gray_pkg_" + q_2.c().k;
                // The cache is read again instead of reusing cachedData, which exists only inside
                // the param.d branch.
                g5.g_2 cachedData = processor.a.b().a(key, false);
                processor.a(cachedData, param);
                if (callback != null) {
                    // The callback is told the request finished on each exit that skips the server
                    // call; the server path passes it on to q5.n_2 instead.
                    callback.finishRequest();
                }
                return;
            }
        }
        q_2.c();
        utils.AppUtils.log("UpdateCheckProcessor", "requestFromServerByRDelivery", null);
        // Every entry of param.a is copied into the setting's map m while holding the setting's
        // lock; keys and values must be Strings or the casts fail.
        for (Map.Entry entry : (Set<Map.Entry>) param.a.entrySet()) {
            f5.e_2 delivery = processor.a;
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            f5.g_2 setting = delivery.k;
            synchronized (setting) {
                setting.m.put(key, value);
            }
        }
        boolean inNoDisturb = i_2.a(q_2.c().b());
        // When i_2.a reports true and param.e is false, no request is made: k5.a_2.g() runs if
        // param.b is set and the callback finishes immediately.
        if (!param.e && inNoDisturb) {
            if (param.b != null) {
                k5.a_2.g();
            }
            if (callback != null) {
                callback.finishRequest();
            }
        } else {
            if (!inNoDisturb) {
                // Outside that state, the stored no-disturb start time is cleared before the
                // request.
                utils.AppUtils.log("NoDisturbHelper", "clearNoDisturbStartTimeStamp", null);
                i_2.a.c(null);
            }
            String key = "gray_pkg_" + q_2.c().k;
            // The server request uses the same gray_pkg_ key, and q5.n_2 keeps processor, param
            // and callback to complete the flow.
            processor.a.a(key, new q5.n_2(processor, param, callback));
        }
    }

    public final void logInfo(String string, String string2, boolean bl) {
        if (!bl) return;
        e6.f_2 logger = (e6.f_2) this.target;
        if (logger != null) {
            logger.m1(string, h5.a_2.INFO, string2);
        } else {
            Log.i(string, string2);
        }
    }

    public final void logError(String string, String string2, Throwable th) {
        // Has no enable flag; the throwable goes to o1 on the e6.f_2 target or to Log.e.
        e6.f_2 logger = (e6.f_2) this.target;
        if (logger != null) {
            logger.o1(string, string2, th);
        } else {
            Log.e(string, string2, th);
        }
    }

    @Override
    public final void m(Object obj, String str) {
        // Stores obj under key str as text: String, Integer, Boolean, Float and Long (matched by
        // simple class name) use toString(), e.g. 3.5f becomes 3.5, other Serializable objects are
        // written as Gson JSON, and anything else throws IllegalArgumentException; a null value or
        // key is ignored, and a null storage target skips the write while the type check still
        // throws.
        if (!(obj == null || str == null)) {

            String simpleName = obj.getClass().getSimpleName();
            d5.a_2 storage = (d5.a_2) this.target;
            if (utils.AppUtils.areEqual("String", simpleName)) {
                if (storage != null) {
                    ((w5.a_2) storage).x(str, obj.toString());
                }
            } else if (utils.AppUtils.areEqual("Integer", simpleName)) {
                if (storage != null) {
                    ((w5.a_2) storage).x(str, obj.toString());
                }
            } else if (utils.AppUtils.areEqual("Boolean", simpleName)) {
                if (storage != null) {
                    ((w5.a_2) storage).x(str, obj.toString());
                }
            } else if (utils.AppUtils.areEqual("Float", simpleName)) {
                if (storage != null) {
                    ((w5.a_2) storage).x(str, obj.toString());
                }
            } else if (utils.AppUtils.areEqual("Long", simpleName)) {
                if (storage != null) {
                    ((w5.a_2) storage).x(str, obj.toString());
                }
            } else if (obj instanceof Serializable) {
                String data2Json = new Gson().toJson(obj);
                if (storage != null) {
                    ((w5.a_2) storage).x(str, data2Json);
                }
            } else {
                throw new IllegalArgumentException(obj.getClass().getName() + " 必须实现Serializable接口!");
            }
            return;
        }
    }

    @Override
    public final Object g(Object obj, String str) {
        Object result = null;
        // Reads key str and converts it to the class of the default obj; a null key returns null
        // and a null default throws, while a null storage target leaves every simple type null.
        if (str != null) {
            if (obj == null) {
                throw new IllegalArgumentException("默认值不能为null!");
            }
            String simpleName = obj.getClass().getSimpleName();
            d5.a_2 storage = (d5.a_2) this.target;
            // Only a String default value is passed to the storage; other types fall back to "".
            String defaultValue = obj instanceof String ? (String) obj : "";
            if (utils.AppUtils.areEqual("String", simpleName)) {
                if (storage != null) {
                    String cachedValue = ((w5.a_2) storage).q(str, defaultValue);
                    result = cachedValue;
                }
            } else if (utils.AppUtils.areEqual("Integer", simpleName)) {
                if (storage != null) {
                    String cachedValue = ((w5.a_2) storage).q(str, defaultValue);
                    if (cachedValue != null) {
                        // For an Integer default, if storage returns the empty default,
                        // toIntOrNull yields null rather than the default, while stored text 12
                        // yields 12.
                        result = kotlin.text.StringsKt.toIntOrNull(cachedValue);
                    }
                }
            } else if (utils.AppUtils.areEqual("Boolean", simpleName)) {
                if (storage != null) {
                    String cachedValue = ((w5.a_2) storage).q(str, defaultValue);
                    if (cachedValue != null) {
                        // Any text other than true, in any case, gives false, so an empty value
                        // reads as false rather than null.
                        result = Boolean.parseBoolean(cachedValue);
                    }
                }
            } else if (utils.AppUtils.areEqual("Float", simpleName)) {
                if (storage != null) {
                    String cachedValue = ((w5.a_2) storage).q(str, defaultValue);
                    if (cachedValue!= null) {
                        try {
                            // Text must first match the regex o6.e_2.a; a non-matching value
                            // leaves result null, and the catch covers text the regex admits but
                            // parseFloat rejects.
                            kotlin.text.Regex floatRegex = o6.e_2.a;
                            if (floatRegex.matches(cachedValue)) {
                                result = Float.parseFloat(cachedValue);
                            }
                        } catch (NumberFormatException e) {
                            result = null;
                        }
                    }
                }
            } else if (utils.AppUtils.areEqual("Long", simpleName)) {
                if (storage != null) {
                    String cachedValue = ((w5.a_2) storage).q(str, defaultValue);
                    if (cachedValue != null) {
                        result = kotlin.text.StringsKt.toLongOrNull(cachedValue);
                    }
                }
            } else {
                // Other classes are decoded from JSON into the default's runtime class; empty text
                // makes Gson return null, and malformed JSON is caught and also gives null.
                String cachedValue = "";
                if (storage != null) {
                    String storedValue = ((w5.a_2) storage).q(str, "");
                    if (storedValue != null) {
                        cachedValue = storedValue;
                    }
                }
                Gson gson = new Gson();
                try {
                    result = gson.fromJson(cachedValue, obj.getClass());
                } catch (IllegalStateException | JsonSyntaxException e) {
                    result = null;
                }
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        int i = type;
        Object target = this.target;
        // Types 18 and 19 append the fragment target; the casts make a target of another class
        // fail here rather than print.
        switch (i) {
            case 18:
                return super.toString() + "{fragment=" + ((RequestManagerFragment) target) + "}";
            case 19:
                return super.toString() + "{fragment=" + ((SupportRequestManagerFragment) target) + "}";
            default:return super.toString();
        }
    }
}
