package com.solbeto.pulse;

import static com.solbeto.pulse.Library.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.*;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.data2.Repositories;
import app.model.Song;
import app.playback.PlaybackManager;
import app.theme.ThemeManager;
import app.ui.listeners.ListenerAdapter;
import com.solbeto.pulse.activities.playlist.*;
import com.solbeto.pulse.activities.ui.SettingsActivity;
import com.solbeto.pulse.activities.ui.SplashActivity;
import com.solbeto.pulse.playlist.standard.*;
import com.solbeto.pulse.service.PMS;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/**
 * The start (README): the app in its host, Robolectric, on three songs in the media store
 * stand-in. The launcher's intent opens the start screen, read access is granted when asked, and
 * each screen that opens is started and printed (its visible texts); then the other screens open
 * as the app opens them. Surefire's test patterns leave it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Rule
    public Library library = new Library();
    final Application app = RuntimeEnvironment.getApplication();

    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            view.layout(0, 0, 480, 1600);
            out.add("(" + ((RecyclerView) view).getAdapter().getItemCount() + " rows)");
        }
        if (view instanceof TextView && ((TextView) view).length() > 0)
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts(((ViewGroup) view).getChildAt(i), out);
    }

    static void print(Object screen, View view) {
        idle();
        List<String> out = new ArrayList<>();
        texts(view, out);
        String name = screen instanceof String ? (String) screen : screen.getClass().getSimpleName();
        System.out.println("== " + name + ": " + (out.isEmpty() ? "(no views)" : String.join(" | ", out)));
    }

    static Activity show(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        print(activity, activity.getWindow().getDecorView());
        return activity;
    }

    /** Starts the screen that from asked for last, as the host does. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : show(intent);
    }

    /** Clicks view's child id, then starts the screen or prints the sheet it opens (and closes it). */
    static View open(AppCompatActivity activity, View view, int id, boolean close) throws Exception {
        view.findViewById(id).performClick();
        idle();
        if (next(activity) != null) return null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        Object owner = dialog;
        for (Fragment open : activity.getSupportFragmentManager().getFragments())
            if (open instanceof DialogFragment && ((DialogFragment) open).getDialog() == dialog) owner = open;
        print(owner, dialog.getWindow().getDecorView());
        if (close) dialog.dismiss();
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void start() throws Exception {
        for (Song song : library.songs("Morning/Ann/Sky/1/2", "Blue/Ann/Sky/2/2", "Cold/Bob/Ice/1/2"))
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), new ShadowMediaPlayer.MediaInfo(2000, 0));
        Activity splash = show(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class));
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(splash).getNextStartedActivity(); // the system's permission dialog, answered here
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PMS.class, service).create().startCommand(0, 1);
        System.out.println("== PMS: " + service.getAction());
        AppCompatActivity main = null;
        for (Activity next = next(splash); next != null; next = next(next)) main = (AppCompatActivity) next;

        // A tapped track plays; its options add it to the favorites and open its album and artist
        RecyclerView tracks = main.findViewById(R.id.main_tracks);
        tracks.getChildAt(0).performClick();
        System.out.println("== Playing: " + PlaybackManager.Holder.INSTANCE.song.title);
        for (int option : new int[]{R.id.song_options_favorite, R.id.song_options_album, R.id.song_options_artist}) {
            open(main, tracks.getChildAt(0), R.id.list_item_option_options_btn, false).findViewById(option).performClick();
            next(main);
        }

        // The main menu's equalizer and settings; each settings page and what its rows open
        Toolbar toolbar = main.findViewById(R.id.main_toolbar);
        for (int option : new int[]{R.id.drawer_option_equalizer, R.id.drawer_option_settings}) {
            toolbar.getMenu().performIdentifierAction(0, 0);
            idle();
            Fragment menu = main.getSupportFragmentManager().findFragmentByTag("MainMenuSheet");
            if (option == R.id.drawer_option_settings) print(menu, menu.requireView());
            menu.requireView().findViewById(option).performClick();
            if (option == R.id.drawer_option_equalizer) System.out.println("== Equalizer: " + shadowOf(main).getNextStartedActivity().getAction());
        }
        AppCompatActivity settings = (AppCompatActivity) next(main);
        View content = settings.findViewById(android.R.id.content);
        int[][] pages = {{R.id.generalSettings, R.id.general_default_tab, R.id.general_folders},
                {R.id.themeSettings, R.id.laf_select_dark_theme, R.id.laf_select_accent_color},
                {R.id.nowPlayingSettings, R.id.now_playing_screen_style, R.id.now_playing_album_cover_corner_radius,
                        R.id.now_playing_seek_duration_selector, R.id.lyrics_directory_selector},
                {R.id.audioSettings, R.id.audio_sleep_timer_duration},
                {R.id.widgetSettings, R.id.widget_play_action_picker, R.id.widget_background_alpha_chooser},
                {R.id.donationSettings}, {R.id.aboutSettings}};
        for (int[] page : pages) {
            content.findViewById(page[0]).performClick();
            print(((Toolbar) settings.findViewById(R.id.settings_toolbar)).getTitle().toString(), settings.findViewById(R.id.settings_content_container));
            for (int i = 1; i < page.length; i++) open(settings, content, page[i], true);
            settings.onBackPressed();
        }

        // The list screens; nothing in the app opens the queue, favorites or history, and a
        // playlist's card opens it
        show(new Intent(app, PlayingQueuePlaylist.class));
        show(new Intent(app, FavoriteActivity.class));
        show(new Intent(app, HistoryActivity.class));
        new ListenerAdapter(0).addEntry("Road trip");
        idle();
        show(new Intent(app, UserDefinedPlaylist.class).putExtra("Playlist", Repositories.itemRepo.dao.getAll().get(0)));

        // A track's options open its tag editor; the theme page's switches turn dark mode on, and
        // the settings screen opens in it (the default gray, the accent desaturated)
        open(main, tracks.getChildAt(0), R.id.list_item_option_options_btn, false).findViewById(R.id.song_options_edit).performClick();
        idle();
        DialogFragment editor = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TrackEditDialog");
        print(editor, editor.requireDialog().getWindow().getDecorView());
        editor.dismiss();
        content.findViewById(R.id.themeSettings).performClick();
        idle();
        for (int id : new int[]{R.id.laf_enable_follow_system, R.id.laf_enable_dark_mode}) settings.findViewById(id).performClick();
        Activity dark = show(new Intent(app, SettingsActivity.class));
        System.out.println("== Dark mode: background #" + Integer.toHexString(((ColorDrawable) dark.getWindow().getDecorView().getBackground()).getColor())
                + ", accent #" + Integer.toHexString(ThemeManager.accentData.value) + " (saved #" + Integer.toHexString(ThemeManager.accentColor) + ")");
    }
}
