/*
 * Builds and configures a platform Notification.MediaStyle from compat values. applyMediaStyle
 * sets the compact-view actions and the session token only when each is non-null, and returns the
 * same style for chaining.
 */
package app.media;

import android.app.Notification;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;

public final class MediaStyleHelper {

    public static Notification.MediaStyle applyMediaStyle(Notification.MediaStyle style,
                                                          int[] compactViewActions, MediaSessionCompat.Token sessionToken) {
        if (compactViewActions != null) setCompactViewActions(style, compactViewActions);
        // The compat token wraps the platform token as an Object, so it is cast back to
        // MediaSession.Token before being set.
        if (sessionToken != null) setMediaSessionToken(style, (MediaSession.Token) sessionToken.getToken());
        return style;
    }

    public static Notification.MediaStyle createMediaStyle() {
        return new Notification.MediaStyle();
    }

    public static void setMediaSessionToken(Notification.MediaStyle style, MediaSession.Token token) {
        style.setMediaSession(token);
    }

    public static void setBuilderStyle(Notification.Builder builder, Notification.MediaStyle style) {
        builder.setStyle(style);
    }

    /**
     * The indexes refer to actions already added to the notification builder; the platform shows
     * at most three of them in the compact view.
     */
    public static void setCompactViewActions(Notification.MediaStyle style, int... actionIndexes) {
        style.setShowActionsInCompactView(actionIndexes);
    }
}
