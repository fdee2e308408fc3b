package settings;

/** The API client's settings holder. */
public final class SettingsHolder {
}
