/*
 * One-shot attach listener: on the first attach it unregisters itself and requests an insets pass
 * for the view, and it ignores detaching.
 */
package ui.compat;

import android.view.View;

import viewsupport.ViewSupport;

public final class SelfRemovingAttachListener implements View.OnAttachStateChangeListener {

    @Override
    public void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        ViewSupport.InsetsRequestApi.requestApplyInsets(view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {}
}
