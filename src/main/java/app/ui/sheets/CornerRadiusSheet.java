/*
 * Lets the user edit four corner radii. onViewCreated loads the stored values into four sliders
 * and hands those same sliders to a RadiusSaveListener on the save button. The sliders and the
 * button are kept in one array so applyTint can color all five together.
 */
package app.ui.sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.custom.ValueSlider;
import com.solbeto.pulse.views.TintableMaterialButton;

import app.function.ValueView;
import theming.ThemeHelper;
import app.ui.base.BaseSheet;
import app.util.PreferenceUtils;

public class CornerRadiusSheet extends BaseSheet {

    public static final int DEFAULT_VALUE = 0;

    public ValueView[] sliders;

    public CornerRadiusSheet() {
    }

    @Override
    public void applyTint(int color) {
        ThemeHelper.tintViews(color, sliders);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order of the stored radii: top-left, top-right, bottom-left, bottom-right
        int[] radii = PreferenceUtils.loadNowPlayingRadii();
        ValueSlider valueSliderTL = view.findViewById(R.id.radius_slider_tl);
        ValueSlider valueSliderTR = view.findViewById(R.id.radius_slider_tr);
        ValueSlider valueSliderBL = view.findViewById(R.id.radius_slider_bl);
        ValueSlider valueSliderBR = view.findViewById(R.id.radius_slider_br);
        valueSliderTL.setSliderValue(radii[0]);
        valueSliderTR.setSliderValue(radii[1]);
        valueSliderBL.setSliderValue(radii[2]);
        valueSliderBR.setSliderValue(radii[3]);
        TintableMaterialButton saveButton = view.findViewById(R.id.radius_changer_set_btn);
        saveButton.setOnClickListener(new RadiusSaveListener(this, valueSliderTL, valueSliderTR, valueSliderBL, valueSliderBR));
        // This array holds the save button as well, so the button is tinted with the sliders. It
        // is set only here, so applyTint reaches these views only after onViewCreated has run.
        sliders = new ValueView[]{
                valueSliderTL,
                valueSliderTR,
                valueSliderBL,
                valueSliderBR,
                saveButton
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_configure_corner_radius, container, false);
    }
}
