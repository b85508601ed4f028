package widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.KeyEvent;
import android.widget.RemoteViews;

import com.solbeto.pulse.R;
import com.solbeto.pulse.service.PMS;

import app.model.Song;
import app.util.PreferenceUtils;

/**
 * What the home-screen widget shows: the song and whether it plays (set by the caller), and the
 * widget settings that prepare reads; populate puts them and the play button's intent on the views.
 */
public final class WidgetHelper {

    public final Song song;
    public final boolean playing;
    // Background alpha 0-255 and the play mode of the play button (Widgets settings)
    public int alpha;
    public int playAction;

    public WidgetHelper(Song song, boolean playing) {
        this.song = song;
        this.playing = playing;
    }

    public void prepare() {
        SharedPreferences preferences = PreferenceUtils.getPreferences("Widgets");
        alpha = preferences.getInt("BackgroundAlpha", 204);
        playAction = preferences.getInt("PlayAction", 6003);
    }

    // While playing the button pauses; otherwise it resumes, or starts the chosen play mode.
    public void populate(Context context, RemoteViews views) {
        views.setTextViewText(R.id.widget_title, song != null ? song.title : context.getString(R.string.app_name));
        views.setTextViewText(R.id.widget_artist, song != null ? song.artist : "");
        views.setImageViewResource(R.id.widget_play, playing ? R.drawable.ic_pause : R.drawable.ic_play);
        views.setInt(R.id.widget_root, "setBackgroundColor", Color.argb(alpha, 0x21, 0x21, 0x21));
        Intent intent = playing
                ? new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE))
                : new Intent(PMS.ACTION_PLAY_RESUME).putExtra(PMS.PLAY_MODE_KEY, playAction);
        intent.setClass(context, PMS.class);
        views.setOnClickPendingIntent(R.id.widget_play, PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
