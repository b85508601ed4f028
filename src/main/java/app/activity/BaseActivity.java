package app.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.dispatch.CallbackDispatcher;
import app.theme.ThemeManager;

/**
 * The base of every screen: subclasses build themselves in initialize, and applyTint gets the
 * accent once they are started and again on each change. In night mode it takes the saved dark
 * theme's background.
 */
public abstract class BaseActivity extends AppCompatActivity {

    // The dark theme style the screen was built in; 0 in day mode
    public int darkTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // In night mode the saved dark theme sets the background
        darkTheme = ThemeManager.isNightMode() ? ThemeManager.darkThemeStyle() : 0;
        if (darkTheme != 0) setTheme(darkTheme);
        super.onCreate(savedInstanceState);
        initialize(savedInstanceState);
        ThemeManager.accentData.observe(this, new CallbackDispatcher(3, this));
    }

    // Back on a screen built in another dark theme: it is rebuilt in the saved one
    @Override
    protected void onRestart() {
        super.onRestart();
        if (darkTheme != 0 && darkTheme != ThemeManager.darkThemeStyle()) recreate();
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
