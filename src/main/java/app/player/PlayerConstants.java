package app.player;

/**
 * Constant of the player's shortcut (ShortcutListener's default branch).
 */
public final class PlayerConstants {
    public static final int DEFAULT_VALUE = 0;
}
