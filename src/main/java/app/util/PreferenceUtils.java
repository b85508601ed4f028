/*
 * Reads and writes settings in the app's named SharedPreferences files, all opened in private mode
 * through getPreferences. loadNavigationTabs builds six navigation tabs, each with a code, a
 * localized title, a stored position and a stored visibility. Unset positions fall back to 0
 * through 5, and every tab is visible by default except Artists. The other helpers each read or
 * write one key in the Audio, NowPlaying, GeneralSettings or HomePlaylistSections file, with the
 * default given in each call.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbeto.pulse.PulseApp;
import com.solbeto.pulse.R;

import java.util.ArrayList;

import app.model.NavigationTab;

public final class PreferenceUtils {

    public static ArrayList<NavigationTab> loadNavigationTabs() {
        final SharedPreferences preferences = getPreferences("NavigationTabs");
        // The list is always in this fixed order, not sorted by the stored index values.
        final ArrayList<NavigationTab> result = new ArrayList<>(6);
        result.add(new NavigationTab(
                10,
                ListUtils2.getString(R.string.nav_home),
                preferences.getInt("HomeIndex", 0),
                preferences.getBoolean("Home", true)
        ));
        result.add(new NavigationTab(
                11,
                ListUtils2.getString(R.string.nav_library),
                preferences.getInt("LibraryIndex", 1),
                preferences.getBoolean("Library", true)
        ));
        result.add(new NavigationTab(
                12,
                ListUtils2.getString(R.string.nav_albums),
                preferences.getInt("AlbumsIndex", 2),
                preferences.getBoolean("Albums", true)
        ));
        // Artists is the only tab hidden by default, and its keys are Artist and ArtistIndex.
        result.add(new NavigationTab(
                13,
                ListUtils2.getString(R.string.nav_artists),
                preferences.getInt("ArtistIndex", 3),
                preferences.getBoolean("Artist", false)
        ));
        result.add(new NavigationTab(
                14,
                ListUtils2.getString(R.string.nav_playlist),
                preferences.getInt("PlaylistIndex", 4),
                preferences.getBoolean("Playlist", true)
        ));
        result.add(new NavigationTab(
                15,
                ListUtils2.getString(R.string.nav_explorer),
                preferences.getInt("ExplorerIndex", 5),
                preferences.getBoolean("Explorer", true)
        ));
        return result;
    }

    public static int[] loadNowPlayingRadii() {
        final SharedPreferences preferences = getPreferences("NowPlaying");
        final int defaultValue = 16;
        final int radiusTL, radiusTR, radiusBL, radiusBR;
        radiusTL = preferences.getInt("RadiusTopLeft", defaultValue);
        radiusTR = preferences.getInt("RadiusTopRight", defaultValue);
        radiusBL = preferences.getInt("RadiusBottomLeft", defaultValue);
        radiusBR = preferences.getInt("RadiusBottomRight", defaultValue);
        // Order is top-left, top-right, bottom-left, bottom-right, each 16 when unset.
        return new int[]{radiusTL, radiusTR, radiusBL, radiusBR};
    }

    public static SharedPreferences getPreferences(String key) {
        // The key here names a preferences file, not a setting, and each call asks the context for
        // that file again.
        return PulseApp.instance.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit(String key) {
        // Changes reach the file only after the caller calls apply or commit on the returned
        // editor.
        return getPreferences(key).edit();
    }

    public static int getAudioInt(String key) {
        // Every integer read through this method shares the default 6003 when its key is unset.
        return getPreferences("Audio").getInt(key, 6003);
    }

    public static boolean isSleepTimerEnabled() {
        return getPreferences("Audio").getBoolean("SleepTimer", false);
    }

    public static int getNowPlayingRadius(String key) {
        // Reads the same NowPlaying file as loadNowPlayingRadii but with a default of 10, so an
        // unset corner key gives 10 here and 16 there.
        return getPreferences("NowPlaying").getInt(key, 10);
    }

    public static boolean isRememberPreviousPlaylist() {
        return getPreferences("GeneralSettings").getBoolean("RememberPreviousPlaylist", true);
    }

    public static boolean isIgnoreMediaStoreArtwork() {
        return getPreferences("GeneralSettings").getBoolean("IgnoreMediaStoreArtwork", false);
    }

    public static void setHomeSectionEnabled(String key, boolean enable) {
        final SharedPreferences.Editor editor = edit("HomePlaylistSections");
        editor.putBoolean(key, enable);
        // apply writes to disk in the background, but the in-memory value is visible to
        // isHomeSectionEnabled at once.
        editor.apply();
    }

    public static boolean isHomeSectionEnabled(String key) {
        // Sections are off until they are explicitly enabled.
        return getPreferences("HomePlaylistSections").getBoolean(key, false);
    }
}
