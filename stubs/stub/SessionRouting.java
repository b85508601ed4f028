package stub;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaSession;
import org.robolectric.shadows.ShadowTransportControls;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.HashMap;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for the device's media session service, which Robolectric lacks: within the process it
 * hands a session's playback state and metadata to the controllers made with its token, and a
 * controller's transport controls and media buttons to the session's callback on the session's
 * handler. Registered
 * for every run in src/test/resources/robolectric.properties.
 */
public final class SessionRouting {

    static final HashMap<MediaSession.Token, Session> SESSIONS = new HashMap<>();

    @Implements(MediaSession.class)
    public static class Session extends ShadowMediaSession {
        @RealObject
        MediaSession real;
        MediaSession.Callback callback;
        Handler handler;
        PlaybackState state;
        MediaMetadata metadata;
        final ArrayList<MediaController> controllers = new ArrayList<>();

        @Implementation
        @Override
        protected void __constructor__(Context context, String tag) {
            super.__constructor__(context, tag);
            SESSIONS.put(real.getSessionToken(), this);
            // The session's own controller, made before the session was known
            ((Controller) Shadow.extract(real.getController())).session = this;
            controllers.add(real.getController());
        }

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            this.callback = callback;
            this.handler = handler;
            reflector(SessionReflector.class, real).setCallback(callback, handler);
        }

        @Implementation
        protected void setPlaybackState(PlaybackState state) {
            this.state = state;
            reflector(SessionReflector.class, real).setPlaybackState(state);
            for (MediaController controller : controllers)
                ((ShadowMediaController) Shadow.extract(controller)).executeOnPlaybackStateChanged(state);
        }

        @Implementation
        protected void setMetadata(MediaMetadata metadata) {
            this.metadata = metadata;
            reflector(SessionReflector.class, real).setMetadata(metadata);
            for (MediaController controller : controllers)
                ((ShadowMediaController) Shadow.extract(controller)).executeOnMetadataChanged(metadata);
        }
    }

    @ForType(MediaSession.class)
    interface SessionReflector {
        @Direct
        void setCallback(MediaSession.Callback callback, Handler handler);

        @Direct
        void setPlaybackState(PlaybackState state);

        @Direct
        void setMetadata(MediaMetadata metadata);
    }

    @Implements(MediaController.class)
    public static class Controller extends ShadowMediaController {
        @RealObject
        MediaController real;
        Session session;

        // A new controller starts from its session's state
        @Implementation
        @Override
        protected void __constructor__(Context context, MediaSession.Token token) {
            super.__constructor__(context, token);
            session = SESSIONS.get(token);
            if (session == null) return;
            session.controllers.add(real);
            setPlaybackState(session.state);
            setMetadata(session.metadata);
        }

        // A media button goes to the session's callback, as the system hands it on
        @Implementation
        protected boolean dispatchMediaButtonEvent(KeyEvent event) {
            // Unlike Android's MediaController, which rejects a null event and returns false for
            // keys that are not media-session keys, this stub forwards any event, whatever its key
            // code, and returns true whenever a callback is set.
            if (session == null || session.callback == null) return false;
            Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event);
            session.handler.post(() -> session.callback.onMediaButtonEvent(button));
            return true;
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class Transport extends ShadowTransportControls {

        // Runs a transport request on the session's callback, as the service would
        void route(java.util.function.Consumer<MediaSession.Callback> request) {
            MediaController controller = ReflectionHelpers.getField(realTransportControls, "this$0");
            Session session = ((Controller) Shadow.extract(controller)).session;
            if (session != null && session.callback != null) session.handler.post(() -> request.accept(session.callback));
        }

        @Implementation
        @Override
        protected void play() {
            super.play();
            route(MediaSession.Callback::onPlay);
        }

        @Implementation
        @Override
        protected void pause() {
            super.pause();
            route(MediaSession.Callback::onPause);
        }

        @Implementation
        @Override
        protected void skipToNext() {
            super.skipToNext();
            route(MediaSession.Callback::onSkipToNext);
        }

        @Implementation
        @Override
        protected void skipToPrevious() {
            super.skipToPrevious();
            route(MediaSession.Callback::onSkipToPrevious);
        }

        @Implementation
        @Override
        protected void seekTo(long position) {
            super.seekTo(position);
            route(callback -> callback.onSeekTo(position));
        }

        @Implementation
        @Override
        protected void sendCustomAction(String action, Bundle args) {
            super.sendCustomAction(action, args);
            route(callback -> callback.onCustomAction(action, args));
        }
    }
}
