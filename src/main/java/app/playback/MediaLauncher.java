package app.playback;

import android.content.Context;
import android.content.Intent;

import com.solbeto.pulse.service.PMS;

public final class MediaLauncher {

    // Starts the service on a shuffle of the whole library.
    public static void launch(Context context) {
        context.startService(new Intent(context, PMS.class).setAction(PMS.ACTION_PLAY).putExtra(PMS.PLAY_MODE_KEY, 6000));
    }
}
