package app.ui.details;

import app.ui.base.BaseFragment;

/**
 * The base of a details page, which gets each accent change through onAccentChanged. No screen of
 * this program shows one yet.
 */
public abstract class BaseDetailsFragment extends BaseFragment {
}
