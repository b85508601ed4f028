package com.solbeto.pulse.views.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textview.MaterialTextView;

/**
 * A settings row that opens a chooser; its label is the layout's android:text.
 */
public final class SettingsSelectableView extends MaterialTextView {

    public SettingsSelectableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
