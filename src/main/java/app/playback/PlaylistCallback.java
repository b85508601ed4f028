/*
 * Consumer that casts its value to a List and sets it as the service's queue; every kind does the
 * same thing.
 */
package app.playback;

import com.solbeto.pulse.service.PMS;

import java.util.List;

import app.callback.Consumer;

public final class PlaylistCallback implements Consumer {

	public final PMS service;
	public final int kind;

	public PlaylistCallback(PMS service, int callback) {
		this.kind = callback;
		this.service = service;
	}

	@Override
	public final void accept(Object value) {
		switch (kind) {
			default:
				List list = (List) value;
				service.setQueue(list);
				break;
		}
	}

}
