/*
 * Handles one service intent, chosen by kind. Kind 0 forwards a media-button key event to the
 * service's media session. Any other kind starts playback for the play action or resumes it for
 * the play-resume action.
 */
package app.playback;

import android.content.Intent;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;

import com.solbeto.pulse.service.PMS;

import app.ui.queue.QueueCallbacks;

/**
 * Handles a media button intent or a play action intent for the service
 */
public final class PlaybackActionRunnable implements Runnable {

	public final PMS service;
	public final Intent intent;
	public final int kind;

	public PlaybackActionRunnable(PMS service, Intent intent, int kind) {
		this.kind = kind;
		this.service = service;
		this.intent = intent;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				MediaSession session = service.mediaSession;
				MediaSessionCompat mediaSession;
				if (session == null) {
					mediaSession = null;
				} else {
					// The framework session is wrapped in a compat session so its compat
					// controller can dispatch the key event.
					mediaSession = MediaSessionCompat.fromMediaSession(service, session);
				}
				// The key event is forwarded only when a session exists and the intent is a
				// media-button intent that carries a key-event extra; otherwise nothing happens.
				if (mediaSession != null && intent != null && "android.intent.action.MEDIA_BUTTON".equals(intent.getAction())
						&& intent.hasExtra("android.intent.extra.KEY_EVENT")) {
					KeyEvent keyEvent = intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
					MediaControllerCompat controller = mediaSession.getController();
					// If the extra is present but holds null, this throws instead of dispatching.
					if (keyEvent == null)
						throw new IllegalArgumentException("KeyEvent may not be null");
					controller.dispatchMediaButtonEvent(keyEvent);
				}
				break;
			}
			default:
				if (intent == null || intent.getAction() == null)
					return;
				String action = intent.getAction();
				if (action.equals("com.solbeto.pulse.service.PMS.ACTION_PLAY")) {
					// A play action always submits QueueCallbacks kind 11 with this intent to the
					// queue manager's executor.
					service.queueManager.taskExecutor().submit(new QueueCallbacks(11, service, intent));
				} else if (action.equals("com.solbeto.pulse.service.PMS.ACTION_PLAY_RESUME")) {
					PlaybackState playbackState = service.mediaSession.getController().getPlaybackState();
					// With no playback state yet, a resume is treated the same as a play action.
					if (playbackState == null) {
						service.queueManager.taskExecutor().submit(new QueueCallbacks(11, service, intent));
						return;
					}
					int state = playbackState.getState();
					// Only a paused or stopped session is resumed; in any other state the resume
					// action does nothing. Actions other than these two are ignored.
					if (state == PlaybackState.STATE_PAUSED || state == PlaybackState.STATE_STOPPED) {
						service.playbackManager.transportControls.play();
					}
				}
				break;
		}

	}

}
