package com.solbeto.pulse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.activities.playlist.PlayingQueuePlaylist;
import com.solbeto.pulse.activities.playlist.UserDefinedPlaylist;
import com.solbeto.pulse.activities.ui.SplashActivity;
import com.solbeto.pulse.playlist.standard.FavoriteActivity;
import com.solbeto.pulse.playlist.standard.HistoryActivity;
import com.solbeto.pulse.service.PMS;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data2.Repositories;
import app.playback.PlaybackManager;
import app.ui.listeners.ListenerAdapter;
import stub.MediaStoreProvider;

/**
 * The start (README): runs the app in its host, Robolectric, on a folder of audio files in the
 * media store stand-in. The launcher's intent opens the start screen, read access is granted when
 * asked, and each screen that opens is followed and printed (the texts of its visible views); then
 * the other screens are opened the way the app opens them. Not a test: Surefire's patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    final Application app = RuntimeEnvironment.getApplication();

    static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(TaskRunner.workerHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof RecyclerView) {
            view.layout(0, 0, 480, 1600);
            out.add("(" + ((RecyclerView) view).getAdapter().getItemCount() + " rows)");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }

    static void print(String name, View view) {
        idle();
        List<String> out = new ArrayList<>();
        texts(view, out);
        System.out.println("== " + name + ": " + (out.isEmpty() ? "(no views)" : String.join(" | ", out)));
    }

    static <T extends Activity> T show(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        print(type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    /** Starts the screen that from asked for last, if any, as the host does. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        return show(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Prints the sheet or dialog open over activity, then closes it. */
    static void printDialog(AppCompatActivity activity) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Object owner = dialog;
        for (Fragment open : activity.getSupportFragmentManager().getFragments())
            if (open instanceof DialogFragment && ((DialogFragment) open).getDialog() == dialog) owner = open;
        print(owner.getClass().getSimpleName(), dialog.getWindow().getDecorView());
        dialog.dismiss();
        idle();
    }

    static void click(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    @Test
    public void start() throws Exception {
        for (String song : new String[]{"Morning/Ann/Sky", "Blue/Ann/Sky", "Cold/Bob/Ice"}) {
            String[] tags = song.split("/");
            File file = MediaStoreProvider.writeSong(folder.getRoot(), tags[0], tags[1], tags[2], 1, 2);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        }
        MediaStoreProvider.install(folder.getRoot());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity.class);
        Activity screen = show(SplashActivity.class, launch);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(screen).getNextStartedActivity(); // the system's permission dialog, answered here
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            Robolectric.buildService(PMS.class, service).create().startCommand(0, 1);
            System.out.println("== PMS: " + service.getAction());
        }
        AppCompatActivity main = null;
        for (Activity next = next(screen); next != null; next = next(next)) main = (AppCompatActivity) next;

        // A tapped track plays; its options add it to the favorites and open its album and artist
        RecyclerView tracks = main.findViewById(R.id.main_tracks);
        tracks.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        System.out.println("== Playing: " + PlaybackManager.Holder.INSTANCE.song.title);
        for (int option : new int[]{R.id.song_options_favorite, R.id.song_options_album, R.id.song_options_artist}) {
            click(tracks.findViewHolderForAdapterPosition(0).itemView, R.id.list_item_option_options_btn);
            View sheet = main.getSupportFragmentManager().findFragmentByTag("MusicOptionsMenuDialog").requireView();
            if (option == R.id.song_options_favorite) print("SongOptionsSheet", sheet);
            click(sheet, option);
            next(main);
        }

        // The main menu: the equalizer, then the settings, each page and each sheet or screen it opens
        for (int option : new int[]{R.id.drawer_option_equalizer, R.id.drawer_option_settings}) {
            ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(0, 0);
            idle();
            View menu = main.getSupportFragmentManager().findFragmentByTag("MainMenuSheet").requireView();
            if (option == R.id.drawer_option_equalizer) print("MainMenuSheet", menu);
            click(menu, option);
            if (option != R.id.drawer_option_equalizer) continue;
            Intent effects = shadowOf(main).getNextStartedActivity();
            System.out.println("== Equalizer: " + (effects != null ? effects.getAction() : ShadowToast.getTextOfLatestToast()));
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
            click(content, page[0]);
            print(((Toolbar) settings.findViewById(R.id.settings_toolbar)).getTitle().toString(), settings.findViewById(R.id.settings_content_container));
            for (int i = 1; i < page.length; i++) {
                click(content, page[i]);
                if (next(settings) == null) printDialog(settings);
            }
            settings.onBackPressed();
        }

        // The list screens, which nothing in the app opens but the user playlist (from its card)
        show(PlayingQueuePlaylist.class, new Intent(app, PlayingQueuePlaylist.class));
        show(FavoriteActivity.class, new Intent(app, FavoriteActivity.class));
        show(HistoryActivity.class, new Intent(app, HistoryActivity.class));
        new ListenerAdapter(0).addEntry("Road trip");
        idle();
        show(UserDefinedPlaylist.class, new Intent(app, UserDefinedPlaylist.class).putExtra("Playlist", Repositories.itemRepo.dao.getAll().get(0)));
    }
}
