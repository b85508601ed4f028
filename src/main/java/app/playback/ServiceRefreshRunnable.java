/*
 * Runs one service task chosen by kind. Kinds 0 and 1 both call PMS.refresh. Any other kind
 * replaces the queue with a shuffled copy of the library index items.
 */
package app.playback;

import com.solbeto.pulse.service.PMS;

import app.data2.Repositories;
import app.util.ListUtils;

public final class ServiceRefreshRunnable implements Runnable {

	public final PMS service;
	public final int kind;

	public ServiceRefreshRunnable(PMS service, int kind) {
		this.kind = kind;
		this.service = service;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				PMS.refresh(service);
				break;
			case 1:
				PMS.refresh(service);
				break;
			default:
				service.setQueue(ListUtils.shuffledCopy(Repositories.getLibraryIndex().items));
				break;
		}
	}

}
