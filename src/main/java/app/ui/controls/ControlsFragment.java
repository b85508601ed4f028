package app.ui.controls;

import com.google.android.material.progressindicator.BaseProgressIndicator;
import com.solbeto.pulse.views.TintableMaterialButton;

import app.ui.base.BaseFragment;

/**
 * The full playback controls, whose buttons and progress take the accent. No screen of this
 * program shows them yet.
 */
public abstract class ControlsFragment extends BaseFragment {
    public TintableMaterialButton primaryButton, secondaryButton;
    public BaseProgressIndicator<?> progressView;
}
