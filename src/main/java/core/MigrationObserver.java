/*
 * Takes the migration's progress as an Integer percent; any other type fails the cast, and null
 * fails on unboxing. Each change rewrites the percentage text. From 100 on, it also hides the
 * indicator, swaps the description for the completion text and enables the complete button.
 */
package core;

import android.content.Context;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.TintableMaterialButton;

import app.callback.ValueObserver;

/**
 * Shows the migration's percent in its dialog; at 100 the indicator hides, the text tells that the
 * data is ready and the complete button is enabled.
 */
public final class MigrationObserver implements ValueObserver {

    public final Context context;
    public final LinearProgressIndicator indicator;
    public final MaterialTextView percentage;
    public final TintableMaterialButton completeButton;
    public final MaterialTextView desc;

    public MigrationObserver(Context context, LinearProgressIndicator indicator, MaterialTextView percentage,
                             TintableMaterialButton completeButton, MaterialTextView desc) {
        this.context = context;
        this.indicator = indicator;
        this.percentage = percentage;
        this.completeButton = completeButton;
        this.desc = desc;
    }

    @Override
    public void onChanged(Object value) {
        int percent = (Integer) value;
        percentage.setText(context.getString(R.string.migration_percentage, percent));
        // Below 100 only the text changes. For example, 40 shows the 40 percent text and returns
        // here.
        if (percent < 100) return;
        indicator.hide();
        desc.setText(R.string.migration_complete);
        completeButton.setEnabled(true);
    }
}
