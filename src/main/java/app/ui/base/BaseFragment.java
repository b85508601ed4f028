/*
 * Base fragment that runs the subclass's setupViews and then subscribes to accent color changes
 * for as long as the view lives. Non-null colors reach onAccentChanged through a kind-14
 * CallbackDispatcher.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dispatch.CallbackDispatcher;
import app.theme.ThemeManager;

public abstract class BaseFragment extends Fragment {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public abstract void setupViews(View parentView, Bundle savedInstanceState);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are set up before observing starts, so an override of onAccentChanged can touch
        // them on the first delivery.
        setupViews(view, savedInstanceState);

        // Scoped to the view lifecycle owner, not the fragment, so the observer is tied to this
        // view's lifetime.
        ThemeManager.accentData.observe(getViewLifecycleOwner(), new CallbackDispatcher(14, this));
    }

    public final <T extends ViewModel> T getViewModel(Class<T> clazz) {
        // Scoped to the activity, so fragments of the same activity asking for the same class
        // share one instance.
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication());
        return new ViewModelProvider(requireActivity(), factory).get(clazz);
    }

    /**
     * Does nothing by default; subclasses override it to restyle when the accent changes.
     */
    public void onAccentChanged(int newColor) {

    }
}
