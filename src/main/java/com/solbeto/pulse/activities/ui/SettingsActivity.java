/*
 * Hosts the settings pages in one container and keeps the toolbar title and the view model's
 * current page in step with whichever page fills it. initialize builds the screen, adds the main
 * page only on a fresh start, then syncs; showFragment swaps in a page on the back stack and
 * syncs; onBackPressed syncs again after the default back handling. Each sync goes through
 * showSelectedPage, which reads the page from the container fragment's tag, so every page must be
 * tagged with a PreferenceType constant name.
 */
package com.solbeto.pulse.activities.ui;

import android.app.Dialog;
import android.os.Bundle;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.ModernToolbar;

import app.activity.BaseActivity;
import dialogs.LoadingDialog;
import settings.BaseSettingsFragment;
import settings.SettingsMainFragment;

import androidx.fragment.app.Fragment;

import settings.NavigationListener;
import settings.SettingsObserver;
import settings.PreferenceType;
import settings.SettingsViewModel;

public class SettingsActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;

    public PreferenceType currentPage;
    public LoadingDialog dialog;

    public ModernToolbar toolbar;
    public SettingsViewModel viewModel;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        showSelectedPage();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Dialog loadingDialog = dialog;
        // Dismissed only if it exists and is still on screen when the activity goes away.
        if (loadingDialog != null && loadingDialog.isShowing()) dialog.dismiss();
    }

    @Override
    public final void applyTint(int color) {
        toolbar.setTintColor(color);
    }

    @Override
    public final void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.activity_settings);
        viewModel = (SettingsViewModel) obtainViewModel(SettingsViewModel.class);
        toolbar = (ModernToolbar) findViewById(R.id.settings_toolbar);
        toolbar.setNavigationIconOnClickListener(new NavigationListener(this, 0));
        // The main page is the start page
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
                .add(R.id.settings_content_container, new SettingsMainFragment(), "SettingsMainFragment").commitNow();
        // Runs after commitNow, so the new main page is already in the container; after a restore,
        // the restored page is found instead.
        showSelectedPage();
        // The int argument selects which update the observer handles.
        viewModel.dialogState.observe(this, new SettingsObserver(this, 0));
        viewModel.toastMessage.observe(this, new SettingsObserver(this, 1));
    }

    public final void showSelectedPage() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.settings_content_container);
        if (currentFragment != null) {
            String tag = currentFragment.getTag();
            if (tag != null) {
                // valueOf throws if the tag is not a constant name, so the main page's tag
                // "SettingsMainFragment" must match a PreferenceType constant exactly.
                currentPage = PreferenceType.valueOf(tag);
                viewModel.setCurrentPage(currentPage);
                toolbar.setTitle(getString(currentPage.title));
            }
        }
    }

    /**
     * Shows a page in place of the current one; back returns to the page before.
     */
    public final void showFragment(BaseSettingsFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_content_container, fragment, fragment.getFragmentTag())
                .addToBackStack(null).commit();
        // Forces the queued replace to apply now, because commit alone is asynchronous and
        // showSelectedPage would otherwise still see the old page.
        getSupportFragmentManager().executePendingTransactions();
        showSelectedPage();
    }
}
