/*
 * Keeps one shared settings holder for the whole app and turns a failure into a single callback
 * message.
 */
package config;

import appconfig.ResponseCallback;
import settings.SettingsHolder;

/** The API client's settings; hands failures to the result callback, always with a message. */
public final class AppConfig {
    public static SettingsHolder settings = new SettingsHolder();

    public static void notifyFailure(ResponseCallback callback, Throwable th, String message) {
        // Prefers the given message, then the throwable's text, then a fixed fallback.
        callback.onFailure(message != null ? message : th != null ? th.toString() : "request failed");
    }
}
