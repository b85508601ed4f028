package app.ui.controls;

import com.solbeto.pulse.views.TintableMaterialButton;

import app.ui.base.BaseFragment;

/**
 * The compact playback controls, whose buttons take the accent. No screen of this program shows
 * them yet.
 */
public abstract class CompactControlsFragment extends BaseFragment {
    public TintableMaterialButton primaryButton, secondaryButton;
}
