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
import com.google.android.material.tabs.TabLayout;
import app.model.Song;
import app.playback.PlaybackManager;
import app.query.SongQuery;
import app.theme.ThemeManager;
import app.util.PreferenceUtils;
import com.solbeto.pulse.activities.ui.SettingsActivity;
import com.solbeto.pulse.activities.ui.SplashActivity;
import com.solbeto.pulse.preference.general.FolderActivity;
import com.solbeto.pulse.service.PMS;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/**
 * The start (README): the app in its host, Robolectric, on three songs in the media store
 * stand-in. The launcher's intent opens the start screen, read access is granted when asked, and
 * each screen that opens is started and printed (its visible texts), the main screen's tabs and
 * the search among them; then the other screens open as the app opens them. Surefire's test
 * patterns leave it out of `mvn test`.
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

        // Each tab's page, ending on Home; the search with a query typed in
        TabLayout tabs = main.findViewById(R.id.main_tabs);
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            tabs.getTabAt(i).select();
            print(tabs.getTabAt(i).getText() + " tab", main.findViewById(R.id.main_page));
        }
        Toolbar toolbar = main.findViewById(R.id.main_toolbar);
        toolbar.getMenu().performIdentifierAction(0, 0);
        Activity search = next(main);
        ((TextView) search.findViewById(R.id.search_query)).setText("ann");
        print("Search for ann", search.getWindow().getDecorView());

        // On the Library tab, a tapped track plays; its options add it to the favorites and open its album and artist
        tabs.getTabAt(1).select();
        idle();
        RecyclerView tracks = main.findViewById(R.id.library_tracks);
        texts(tracks, new ArrayList<>());
        File lyrics = library.newFolder("lyrics");
        Files.write(new File(lyrics, "Blue.lrc").toPath(), "[00:00.00]Blue skies ahead\n[00:01.50]and then rain\n".getBytes());
        PreferenceUtils.edit("NowPlaying").putString("LyricsDirectoryPath", lyrics.getPath()).commit();
        idle();
        tracks.getChildAt(0).performClick();
        System.out.println("== Playing: " + PlaybackManager.Holder.INSTANCE.song.title);
        // The compact controls, then the player they open, with its up-next and lyric lines
        print("Compact controls", main.findViewById(R.id.main_controls));
        ((ViewGroup) main.findViewById(R.id.main_controls)).getChildAt(0).performClick();
        idle();
        print("Player", main.findViewById(R.id.main_player));
        main.onBackPressed();
        for (int option : new int[]{R.id.song_options_favorite, R.id.song_options_album, R.id.song_options_artist}) {
            open(main, tracks.getChildAt(0), R.id.list_item_option_options_btn, false).findViewById(option).performClick();
            next(main);
        }

        // The main menu's equalizer and settings; each settings page and what its rows open
        for (int option : new int[]{R.id.drawer_option_equalizer, R.id.drawer_option_settings}) {
            toolbar.getMenu().performIdentifierAction(1, 0);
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

        // The list screens: Home's cards open the queue, favorites and history, and the Playlists
        // page makes a playlist in its picker and opens it from its card
        tabs.getTabAt(0).select();
        idle();
        RecyclerView cards = main.findViewById(R.id.home_playlists);
        for (int i = 0; i < 3; i++) {
            texts(cards, new ArrayList<>());
            cards.getChildAt(i).performClick();
            next(main);
        }
        tabs.getTabAt(3).select();
        idle();
        View picker = open(main, main.findViewById(R.id.main_page), R.id.playlists_new, false);
        ((TextView) picker.findViewById(R.id.playlist_name_input)).setText("Road trip");
        picker.findViewById(R.id.playlist_name_add).performClick();
        idle();
        RecyclerView playlists = main.findViewById(R.id.rv_playlists);
        texts(playlists, new ArrayList<>());
        playlists.getChildAt(0).performClick();
        next(main);

        // The folder chooser: its folder ticked and saved leaves the library; reopened, it is ticked,
        // and unticked and saved, its songs are back
        for (int i = 0; i < 3; i++) {
            FolderActivity folders = (FolderActivity) show(new Intent(app, FolderActivity.class));
            System.out.println("== Ticked rows: " + folders.selectionHelper.selected + "; library: " + Library.titles(SongQuery.load()));
            if (i == 2) break;
            ((RecyclerView) folders.findViewById(R.id.rv_folder_chooser)).findViewHolderForAdapterPosition(0).itemView.performClick();
            folders.doneButton.performClick();
        }

        // A track's options open its tag editor; the theme page's switches turn dark mode on, and
        // the settings screen opens in it (the default gray, the accent desaturated)
        tabs.getTabAt(1).select();
        idle();
        tracks = main.findViewById(R.id.library_tracks);
        texts(tracks, new ArrayList<>());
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
