/*
 * Builds one shared Retrofit instance with a Gson converter on the first call to getInstance.
 * Other ApiClient objects made through the public constructor carry only a kind, which onFail
 * writes to the log. A single AppConfig is made when the class loads and is shared through
 * getConfig.
 */
package network;

import android.util.Log;

import alterel.base.App;

import config.AppConfig;

import com.ruidun.jisuqinglidashi.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit client of the app server (base URL from the api_base_url setting); kind 6 is the update check's callback. */
public final class ApiClient {
    private static ApiClient instance;
    private static final AppConfig config = new AppConfig();
    public final int kind;
    public Retrofit retrofit;

    public ApiClient(int kind) {
        this.kind = kind;
    }

    /**
     * Synchronized so that concurrent first calls build only one client. App.instance must already
     * be set, because the base URL is read from its resources.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(0);
            instance.retrofit = new Retrofit.Builder()
                    .baseUrl(App.instance.getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return instance;
    }

    public static AppConfig getConfig() {
        return config;
    }

    /**
     * Only logs at warning level with the kind, code and message; nothing is retried or rethrown.
     */
    public void onFail(int code, String message) {
        Log.w("ApiClient", "kind " + kind + " failed: " + code + " " + message);
    }
}
