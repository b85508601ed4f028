package settings;

/**
 * Constant of the about page's links (ShortcutListener 2-6).
 */
public final class SettingsConstants {
    public static final int defaultValue = 0;
}
