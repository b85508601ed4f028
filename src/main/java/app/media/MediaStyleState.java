/*
 * Holds the compact-view action indexes and the session token that applyMediaStyle takes; both
 * start null, which leaves them unset.
 */
package app.media;

import android.support.v4.media.session.MediaSessionCompat;

import app.notification.BaseState;

public final class MediaStyleState extends BaseState {
    public int[] compactViewActions = null;
    public MediaSessionCompat.Token sessionToken;
}
