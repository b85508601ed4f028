package com.solbeto.pulse.views.custom;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.views.ShortcutView;

/**
 * A link or shortcut row, styled as a category row.
 */
public final class IconView extends CategoryView implements ShortcutView {

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
