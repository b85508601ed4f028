package com.solbeto.pulse.views.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.textview.MaterialTextView;

import app.theme.ThemeManager;
import styled.StyledView;

/**
 * A settings category row: android:text and android:drawableStart from the layout, the icon in the
 * accent color.
 */
public class CategoryView extends MaterialTextView implements StyledView {

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshStyle();
    }

    @Override
    public final void refreshStyle() {
        TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(ThemeManager.accentColor));
    }
}
