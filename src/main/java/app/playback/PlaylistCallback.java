package app.playback;

import com.solbeto.pulse.service.PMS;

import java.util.List;

import callback.ValueListener;

public final class PlaylistCallback implements ValueListener {

	public final PMS service;
	public final int kind;

	public PlaylistCallback(PMS service, int callback) {
		this.kind = callback;
		this.service = service;
	}

	@Override
	public final void onResult(Object value) {
		switch (kind) {
			default:
				List list = (List) value;
				service.setQueue(list);
				break;
		}
	}

}
