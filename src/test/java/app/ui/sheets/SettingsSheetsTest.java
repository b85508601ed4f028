/*
 * Checks the settings sheets and the main menu sheet, each shown on a plain AppCompatActivity and
 * driven through its own views. The tests read what lands in the named preference files, and which
 * activities, dialogs and toasts follow. show adds a sheet through the activity's fragment manager
 * and runs the main looper, so the sheet's view exists before a test touches it.
 */
package app.ui.sheets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.activities.ui.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.playback.PlaybackManager;
import app.ui.base.BaseSheet;
import app.ui.dialog.AccentPickerDialog;
import app.ui.dialogs.ContentDialog;
import app.util.PreferenceUtils;
import sheets.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsSheetsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity and
     * fragment manager.
     */
    final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    <T extends BaseSheet> T show(T sheet) {
        sheet.show(activity.getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        return sheet;
    }

    /**
     * Returns -1 when the key is absent, so -1 means nothing was stored.
     */
    int saved(String file, String key) {
        return PreferenceUtils.getPreferences(file).getInt(key, -1);
    }

    @Test
    public void sheetsSave() {
        // No save is pressed for this sheet; checking the radio button at index 2 alone stores 2.
        show(new NowPlayingStyleSheet()).radioButtons[2].setChecked(true);
        var alpha = show(new WidgetAlphaSheet());
        alpha.slider.setValue(100);
        alpha.saveButton.performClick();
        var radius = show(new CornerRadiusSheet());
        ((com.solbeto.pulse.views.custom.ValueSlider) radius.sliders[1]).setSliderValue(40);
        radius.requireView().findViewById(R.id.radius_changer_set_btn).performClick();
        assertEquals(2, saved("NowPlaying", "NowPlayingStyle"));
        assertEquals(100, saved("Widgets", "BackgroundAlpha"));
        assertEquals(40, saved("NowPlaying", "RadiusTopRight"));
        var timer = show(new SleepTimerSheet());
        EditText input = timer.requireView().findViewById(R.id.sleep_timer_input);
        // An input of "0" stores nothing, so the key still reads -1; "45" is stored as given.
        input.setText("0");
        timer.saveButton.performClick();
        assertEquals(-1, saved("Audio", "SleepTimerDuration"));
        input.setText("45");
        timer.saveButton.performClick();
        assertEquals(45, saved("Audio", "SleepTimerDuration"));
        var picker = show(new AccentPickerDialog());
        RecyclerView list = picker.requireView().findViewById(R.id.accent_list);
        // Layout binds the accent rows, so position 3 has a view holder to click.
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(AccentPickerDialog.PRESETS[3], saved("PulseThemes", "AccentsColorCustom"));
    }

    @Test
    public void mainMenu() throws Exception {
        var menu = show(new MainMenuSheet());
        // The user name opens a ContentDialog; its positive button saves the typed name in
        // UserInfo.
        menu.userName.performClick();
        var dialog = (ContentDialog) ShadowDialog.getLatestDialog();
        dialog.inputField.setText("Ada");
        dialog.getButton(ContentDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ada", activity.getSharedPreferences("UserInfo", 0).getString("UserName", null));
        // An 8 by 8 PNG in the cache dir is used as the picked image.
        var png = new File(activity.getCacheDir(), "png.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A cancelled pick only tells so
        menu.userLogo.performClick();
        var pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric only records the pick, so its result is delivered by hand.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.toast_select_image_error), ShadowToast.getTextOfLatestToast());
        menu.userLogo.performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Runs the copy queued on the worker. The image load finishes on other threads, so the
        // loop then polls the main looper up to 200 times, 10 ms apart, until the view holds a
        // bitmap.
        shadowOf(TaskRunner.workerHandler.getLooper()).idle();
        for (int i = 0; i < 200 && !(menu.userLogo.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The stored profile picture has the same length as the picked PNG.
        assertEquals(png.length(), new File(activity.getFilesDir(), "profilePic.jpg").length());
        assertTrue(menu.userLogo.getDrawable() instanceof BitmapDrawable);
        // Releases Glide's process-wide instance so that the next test starts without it.
        Glide.tearDown();
    }

    @Test
    public void mainMenuOpensSettingsTheEqualizerOrItsToastAndLinks() {
        View menu = show(new MainMenuSheet()).requireView();
        menu.findViewById(R.id.shortcut_quiz).performClick();
        // The quiz shortcut opens a fixed web address.
        assertEquals("https://QUIZZOP_PARTNER_ID.play.quizzop.com", shadowOf(activity).getNextStartedActivity().getDataString());
        // The playback session id goes into the equalizer intent; with -4 instead, no equalizer is
        // started and a toast tells so.
        PlaybackManager.Holder.INSTANCE.audioSessionId = 7;
        menu.findViewById(R.id.drawer_option_equalizer).performClick();
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().intent.getIntExtra("android.media.extra.AUDIO_SESSION", 0));
        PlaybackManager.Holder.INSTANCE.audioSessionId = -4;
        menu.findViewById(R.id.drawer_option_equalizer).performClick();
        assertEquals(activity.getString(R.string.toast_equalizer_not_found), ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.drawer_option_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
