package com.solbeto.pulse.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The large artwork of a details screen, cropped to fill its bounds.
 */
public final class ArtworkView extends AppCompatImageView {

    public ArtworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
