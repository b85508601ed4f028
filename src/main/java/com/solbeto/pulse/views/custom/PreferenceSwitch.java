/*
 * Builds the row in code: a label read from the layout's android:text that takes the spare width,
 * then a SwitchMaterial at the end. A click on the row toggles the switch, so a checked-change
 * listener set on the switch hears both row and switch taps. setEnabled carries the state to both
 * children, and setTintColor colors thumb and track for checked and unchecked states.
 */
package com.solbeto.pulse.views.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.compat.SqlUtils;
import tint.TintableView;

/**
 * A settings row with a label (the layout's android:text) and a switch; a click on the row
 * toggles the switch.
 */
public final class PreferenceSwitch extends LinearLayout implements TintableView, View.OnClickListener {

    public final TextView titleView;
    public final SwitchMaterial switchView;

    public PreferenceSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only android:text is requested, so it sits at index 0; the array is recycled as soon as
        // it is read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView = new TextView(context);
        titleView.setText(a.getText(0));
        a.recycle();
        // Width 0 with weight 1 gives the label all the width the switch leaves, which pushes the
        // switch to the end.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new SwitchMaterial(context);
        addView(switchView);
        setOnClickListener(this);
    }

    /**
     * This goes through setChecked, so a listener already set also hears the change when the state
     * differs.
     */
    public void setSwitchChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public void setOnSwitchCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onClick(View v) {
        switchView.toggle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        titleView.setEnabled(enabled);
        switchView.setEnabled(enabled);
    }

    @Override
    public void setTintColor(int color) {
        // The empty state set matches anything, so it must come last: a checked switch takes the
        // first entry and any other state falls to the gray one.
        int[][] states = {{android.R.attr.state_checked}, {}};
        switchView.setThumbTintList(new ColorStateList(states, new int[]{color, Color.LTGRAY}));
        // The checked track is the accent color at half alpha.
        switchView.setTrackTintList(new ColorStateList(states, new int[]{SqlUtils.withAlpha(color, 0.5f), Color.GRAY}));
    }
}
