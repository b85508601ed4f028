/*
 * A click handler for the corner radius sheet that, on its save button, stores the four slider
 * values under the "NowPlaying" preferences and then dismisses the sheet.
 */
package app.ui.sheets;

import android.view.View;

import com.solbeto.pulse.views.custom.ValueSlider;

import app.util.PreferenceUtils;

/**
 * The corner radius sheet's save button: saves the four radii where loadNowPlayingRadii reads
 * them, and closes the sheet.
 */
public final class RadiusSaveListener implements View.OnClickListener {

    public final CornerRadiusSheet sheet;
    public final ValueSlider topLeft, topRight, bottomLeft, bottomRight;

    public RadiusSaveListener(CornerRadiusSheet sheet, ValueSlider topLeft, ValueSlider topRight, ValueSlider bottomLeft, ValueSlider bottomRight) {
        this.sheet = sheet;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomLeft = bottomLeft;
        this.bottomRight = bottomRight;
    }

    @Override
    public void onClick(View v) {
        // Each slider's value is read now, at click time, so the stored radii are the positions
        // the user last set and not those at construction; the four puts share one editor and are
        // written by a single apply().
        PreferenceUtils.edit("NowPlaying")
                .putInt("RadiusTopLeft", topLeft.value)
                .putInt("RadiusTopRight", topRight.value)
                .putInt("RadiusBottomLeft", bottomLeft.value)
                .putInt("RadiusBottomRight", bottomRight.value)
                .apply();
        // The sheet is dismissed only after apply() has been called, so closing it never drops the
        // edit.
        sheet.dismiss();
    }
}
