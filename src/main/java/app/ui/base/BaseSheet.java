package app.ui.base;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.callback.ValueObserver;
import app.theme.ThemeManager;

/**
 * A bottom sheet in the accent color: once its view exists, applyTint gets the accent, and again
 * each time it changes while the view lives.
 */
public abstract class BaseSheet extends BottomSheetDialogFragment implements ValueObserver {

    public abstract void applyTint(int color);

    /**
     * Subclasses build their views in onViewCreated, so the accent is observed from here on.
     */
    @Override
    public void onStart() {
        super.onStart();
        ThemeManager.accentData.observe(getViewLifecycleOwner(), this);
    }

    @Override
    public final void onChanged(Object color) {
        if (color != null) applyTint((Integer) color);
    }
}
