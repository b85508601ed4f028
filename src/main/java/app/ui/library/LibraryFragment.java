package app.ui.library;

import app.ui.base.BaseFragment;

/**
 * The library page: a click on one of its items (CallbackDispatcher.onItemClicked) shuffles the
 * whole library. No screen of this program shows it yet.
 */
public abstract class LibraryFragment extends BaseFragment {
}
