/*
 * Implements setTintColor by replacing the button's background tint, so the filled button takes
 * whatever color the caller passes.
 */
package com.solbeto.pulse.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

import app.function.ValueView;

/**
 * A filled button in the accent color.
 */
public final class TintableMaterialButton extends MaterialButton implements ValueView {

    public TintableMaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setTintColor(int color) {
        // ColorStateList.valueOf applies this one color to every state, so no state gets its own
        // shade.
        setBackgroundTintList(ColorStateList.valueOf(color));
    }
}
