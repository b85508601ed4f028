package app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dispatch.CallbackDispatcher;
import app.theme.ThemeManager;

/**
 * The base of every screen: subclasses build themselves in initialize, and applyTint gets the
 * accent once they are started and again on each change.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(savedInstanceState);
        ThemeManager.accentData.observe(this, new CallbackDispatcher(3, this));
    }

    public abstract void initialize(Bundle savedInstanceState);

    /**
     * One instance per class for this screen, kept across configuration changes.
     */
    public final <T extends ViewModel> T obtainViewModel(Class<T> clazz) {
        ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
        return new ViewModelProvider(this, factory).get(clazz);
    }

    public void applyTint(int color) {
    }
}
