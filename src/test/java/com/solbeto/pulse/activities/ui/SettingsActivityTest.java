/*
 * Drives the settings screen by clicking rows on whatever page fills the settings content
 * container, then checks toolbar titles, stored preferences, dialogs, started intents and a placed
 * widget. Most tests share the activity built by the field initializer. The click helper drains
 * the main looper after each click, so fragment swaps and preference writes have landed before
 * assertions read them. The theme test builds its own controller because switching night mode
 * recreates the screen. It clears AppCompat's tracked delegates first and turns following the
 * system back on at its end.
 */
package com.solbeto.pulse.activities.ui;

import static org.junit.Assert.*;
import static com.solbeto.pulse.Library.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;

import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.service.PMS;
import com.solbeto.pulse.views.custom.PreferenceSwitch;

import app.model.Song;
import app.playback.PlaybackManager;
import app.ui.dialog.AccentPickerDialog;
import app.theme.ThemeManager;
import app.ui.sheets.DarkThemeSheet;

import app.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Collection;

import sheets.AutoPlayActionSheet;
import widget.PulseWidgetProvider;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets a freshly created,
     * started and resumed activity.
     */
    final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    /**
     * Clicks a view on the page currently in the settings content container and drains the main
     * looper. It then looks the id up again on that same page root and returns it, so callers can
     * read what the click changed. requireView throws if the container's fragment has no view.
     */
    View click(int id) {
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.settings_content_container).requireView();
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page.findViewById(id);
    }

    /**
     * A missing key reads as false, so an unset switch and one stored as false look the same here.
     */
    boolean on(String file, String key) {
        return PreferenceUtils.getPreferences(file).getBoolean(key, false);
    }

    @Test
    public void pagesOpenAndBackReturns() {
        // Row ids and title strings are parallel arrays: entry i of one pairs with entry i of the
        // other, so both must change together.
        int[] rows = {R.id.generalSettings, R.id.themeSettings, R.id.nowPlayingSettings, R.id.audioSettings, R.id.widgetSettings, R.id.donationSettings, R.id.aboutSettings};
        int[] titles = {R.string.general, R.string.theme, R.string.now_playing_title, R.string.audio, R.string.widgets, R.string.support_development, R.string.about};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertEquals(activity.getString(titles[i]), activity.toolbar.getTitle().toString());
            activity.onBackPressed();
            // The top-level title is compared as a literal, so this check relies on the English
            // resources.
            assertEquals("Settings", activity.toolbar.getTitle().toString());
        }
    }

    /**
     * Each call consumes one started intent from the shadow's queue, so calls must follow the
     * clicks in the order the activities were started.
     */
    String opened() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void supportAndAboutRowsOpenTheirLinks() {
        click(R.id.donationSettings);
        // Under the default locale the UPI row stays hidden, even after it is clicked.
        assertEquals(View.GONE, click(R.id.upi).getVisibility());
        click(R.id.rate_us);
        // Rate us must open a view intent for the app's store listing, keyed by its package.
        assertEquals("https://play.google.com/store/apps/details?id=com.solbeto.pulse", opened());
        // Returns to the top-level list so the about row is in the container again.
        activity.onBackPressed();
        click(R.id.aboutSettings);
        click(R.id.about_translate);
        assertEquals("https://crwd.in/example-project", opened());
    }

    /**
     * The en-rIN qualifier gives an India locale, under which the row is visible and tapping it
     * starts a UPI payment URI.
     */
    @Test
    @Config(qualifiers = "en-rIN")
    public void upiInIndia() {
        click(R.id.donationSettings);
        assertEquals(View.VISIBLE, click(R.id.upi).getVisibility());
        assertTrue(opened().startsWith("upi://pay"));
    }

    /**
     * Remember-playlist starts on, so one click stores false. The seek-buttons switch starts off,
     * so one click stores true under SeekButtonsEnabled in the NowPlaying file.
     */
    @Test
    public void switchesSave() {
        click(R.id.generalSettings);
        click(R.id.general_remember_playlist);
        assertFalse(PreferenceUtils.isRememberPreviousPlaylist());
        activity.onBackPressed();
        click(R.id.nowPlayingSettings);
        click(R.id.np_enable_seek_buttons);
        assertTrue(on("NowPlaying", "SeekButtonsEnabled"));
    }

    /**
     * Turning artwork ignoring on shows a confirmation dialog before anything is saved. The
     * negative button must leave both the switch and the preference off.
     */
    @Test
    public void ignoringArtworkAsksFirstAndNoTurnsTheSwitchBack() {
        click(R.id.generalSettings);
        PreferenceSwitch artwork = (PreferenceSwitch) click(R.id.general_ignore_artwork);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(artwork.switchView.isChecked() || PreferenceUtils.isIgnoreMediaStoreArtwork());
        // Asked again, yes applies; turning it off applies at once
        click(R.id.general_ignore_artwork);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With the positive button, the switch and the preference are both set by the time
        // performClick returns, and the dialog is dismissed.
        assertTrue(artwork.switchView.isChecked() && PreferenceUtils.isIgnoreMediaStoreArtwork());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Turning it off goes through no dialog.
        click(R.id.general_ignore_artwork);
        assertFalse(PreferenceUtils.isIgnoreMediaStoreArtwork());
    }

    /**
     * Assumes the decor view's background is a ColorDrawable; any other drawable makes the cast
     * throw ClassCastException.
     */
    int background(ActivityController<SettingsActivity> screen) {
        return ((ColorDrawable) screen.get().getWindow().getDecorView().getBackground()).getColor();
    }

    @Test
    public void themePageAppliesDarkModeDarkThemeAndDesaturatedAccentAndOpensItsSheets() throws Exception {
        // Robolectric never destroys earlier tests' screens: AppCompat would recreate them in night mode too
        Field screens = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // The static set is private, so reflection opens it. Clearing it keeps AppCompat from
        // recreating screens left over from earlier tests when night mode changes.
        screens.setAccessible(true);
        ((Collection<?>) screens.get(null)).clear();
        // The controller is kept and screen.get() is read again after each change, because dark
        // mode recreates the activity.
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Clicked directly rather than through click(), which reads the shared activity field, not
        // this screen.
        screen.get().findViewById(R.id.themeSettings).performClick();
        idle();
        // Following the system (day here), dark mode can't be switched
        assertFalse(screen.get().findViewById(R.id.laf_enable_dark_mode).isEnabled());
        // Turning follow-system off enables the dark mode row, and the next click turns dark mode
        // on.
        screen.get().findViewById(R.id.laf_enable_follow_system).performClick();
        screen.get().findViewById(R.id.laf_enable_dark_mode).performClick();
        idle();
        // Recreated in night mode on the default gray, with the accent desaturated
        assertTrue(on("PulseThemes", "DarkModeEnabled"));
        assertEquals(Configuration.UI_MODE_NIGHT_YES, screen.get().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // 0xFF303030 is the default dark gray background. After the third dark theme choice is
        // saved, the background becomes opaque black.
        assertEquals(0xFF303030, background(screen));
        // Index 1 of an HSL array is saturation, so the accent shown must be less saturated than
        // the saved accent color.
        float[] shown = new float[3], saved = new float[3];
        ColorUtils.colorToHSL(ThemeManager.accentData.value, shown);
        ColorUtils.colorToHSL(ThemeManager.accentColor, saved);
        assertTrue(shown[1] < saved[1]);
        screen.get().findViewById(R.id.laf_select_dark_theme).performClick();
        idle();
        DarkThemeSheet sheet = (DarkThemeSheet) screen.get().getSupportFragmentManager().findFragmentByTag("DarkThemeChooser");
        // radioButtons[2] is the third choice; only the background it produces is checked.
        sheet.radioButtons[2].setChecked(true);
        sheet.saveButton.performClick();
        idle();
        assertEquals(0xFF000000, background(screen));
        screen.get().findViewById(R.id.laf_enable_desaturated).performClick();
        // The default passed here is true, so a missing key would fail the check. Only an explicit
        // false written by the click passes.
        assertFalse(PreferenceUtils.getPreferences("PulseThemes").getBoolean("AccentsColorDesaturated", true));
        // With desaturation off, the shown accent equals the saved color exactly.
        assertEquals(ThemeManager.accentColor, (int) ThemeManager.accentData.value);
        screen.get().findViewById(R.id.laf_select_accent_color).performClick();
        idle();
        // The accent row opens its picker as a fragment tagged PresetAccentsChooser.
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("PresetAccentsChooser") instanceof AccentPickerDialog);
        // Back to following the system, as the next tests start
        screen.get().findViewById(R.id.laf_enable_follow_system).performClick();
        idle();
    }

    @Test
    public void widgetsPagePlayActionUpdatesThePlacedWidget() {
        AppWidgetManager manager = AppWidgetManager.getInstance(activity);
        // Blue is paused, so the widget's button starts the chosen play mode
        PlaybackManager playback = PlaybackManager.Holder.INSTANCE;
        // The playback manager is a process-wide singleton, so the song set here is cleared at the
        // end of the test.
        playback.song = new Song(1, "Blue", "Ann", "Sky", 1, "/blue.wav", 1000, 1, 0, 0, 0);
        playback.playing = false;
        // Places a widget for the provider with the normal layout and returns its id, which is
        // used later to fetch the rendered view.
        int id = shadowOf(manager).createWidget(PulseWidgetProvider.class, R.layout.pulse_widget_normal);
        click(R.id.widgetSettings);
        click(R.id.widget_play_action_picker);
        ((AutoPlayActionSheet) activity.getSupportFragmentManager().findFragmentByTag("AutoPlayActionChooser")).radioButtons[1].performClick();
        // The widget update runs on the TaskRunner worker looper, so that looper is drained rather
        // than the main one.
        shadowOf(TaskRunner.workerHandler.getLooper()).idle();
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals("Blue", ((TextView) widget.findViewById(R.id.widget_title)).getText().toString());
        assertEquals(204, ((ColorDrawable) widget.getBackground()).getAlpha());
        widget.findViewById(R.id.widget_play).performClick();
        // Tapping the widget's play button must start the service with the play mode chosen in the
        // sheet.
        assertEquals(6001, shadowOf(activity.getApplication()).getNextStartedService().getIntExtra(PMS.PLAY_MODE_KEY, 0));
        // Runs only if every assertion above passed; a failure leaves the song set on the shared
        // manager.
        playback.song = null;
    }

    @Test
    public void lyricsFolder() {
        click(R.id.nowPlayingSettings);
        click(R.id.lyrics_directory_selector);
        // The directory selector shows as a dialog, and its decor view holds the path text and the
        // buttons.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView path = sheet.findViewById(R.id.bsd_lyrics_directory_path);
        // A cancelled pick keeps what was set
        sheet.findViewById(R.id.bsd_select_lyrics_directory_btn).performClick();
        // Each press of the select button starts one activity for result, and receiveResult feeds
        // a result back for that exact intent.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        // A cancelled result with no data leaves the path at the empty string.
        assertEquals(activity.getString(R.string.empty), path.getText().toString());
        sheet.findViewById(R.id.bsd_select_lyrics_directory_btn).performClick();
        picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A tree URI for the Lyrics folder on the primary volume. The shown path must end in
        // /Lyrics and is stored under LyricsDirectoryPath.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildTreeDocumentUri("x", "primary:Lyrics")));
        assertTrue(path.getText().toString().endsWith("/Lyrics"));
        assertEquals(path.getText(), PreferenceUtils.getPreferences("NowPlaying").getString("LyricsDirectoryPath", null));
        // Clear resets the shown path to the empty string.
        sheet.findViewById(R.id.bsd_lyrics_directory_clear_btn).performClick();
        assertEquals(activity.getString(R.string.empty), path.getText().toString());
    }
}
