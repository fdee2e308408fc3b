package base;

/** The API client's settings holder. */
public final class SettingsHolder {
}
