package com.solbeto.pulse.activities.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;
import com.solbeto.pulse.views.ModernToolbar;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.activity.BaseActivity;
import app.compat.SwitchRunnable;
import app.data2.LibrarySource;
import app.data2.Repositories;
import app.dispatch.CallbackDispatcher;
import app.lists.SortableSongListViewModel;
import app.model.Song;
import app.ui.controls.CompactControlsFragment;
import app.ui.home.HomeFragment;
import app.ui.library.LibraryFragment;
import app.ui.sheets.MainMenuSheet;
import app.util.PreferenceUtils;
import artists.ArtistsFragment;
import folders.FoldersFragment;
import library.AlbumsFragment;
import library.PlaylistsFragment;
import app.model.NavigationTab;

/**
 * The main screen: the enabled tabs of loadNavigationTabs in their stored order, each showing its
 * page, the toolbar's icons that open the search and the main menu, and the compact controls.
 */
public final class MainContentActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    public final ArrayList<NavigationTab> tabs = new ArrayList<>();
    // Set by the folder chooser's done: the stored folders changed
    public static boolean foldersChanged;

    @Override
    public void initialize(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_content);

        ModernToolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setContextIcons(R.drawable.ic_search, R.drawable.abc_ic_menu_overflow_material);
        toolbar.setContextItemClickListener(item -> {
            // Icon 0 is the search, 1 the main menu
            if (item.getItemId() == 0) startActivity(new Intent(this, SearchActivity.class));
            else new MainMenuSheet().show(getSupportFragmentManager(), "MainMenuSheet");
            return true;
        });

        // Opens on the default tab (Home when unset), or on the first tab shown when that one is off
        for (NavigationTab tab : PreferenceUtils.loadNavigationTabs()) if (tab.enabled) tabs.add(tab);
        tabs.sort(Comparator.comparingInt(tab -> tab.index));
        int defaultTab = PreferenceUtils.getPreferences("GeneralSettings").getInt("DefaultTab", 10);
        TabLayout tabLayout = findViewById(R.id.main_tabs);
        tabLayout.addOnTabSelectedListener(this);
        for (NavigationTab tab : tabs)
            tabLayout.addTab(tabLayout.newTab().setText(tab.title).setTag(tab.id), tab.id == defaultTab);
        if (tabLayout.getSelectedTabPosition() == TabLayout.Tab.INVALID_POSITION) tabLayout.selectTab(tabLayout.getTabAt(0));
        // The compact controls at the bottom; they open the player over the screen
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.main_controls, new CompactControlsFragment()).commit();

        // The library loads off the main thread; kind 7 hands it to onTracksLoaded.
        if (Repositories.librarySource == null) Repositories.librarySource = LibrarySource.instance;
        TaskRunner.executeWithCallback(Repositories.librarySource::loadItems, new CallbackDispatcher(7, this));
    }

    // Back at the front after the stored folders changed, the library and the pages load afresh,
    // as on a relaunch
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!foldersChanged) return;
        foldersChanged = false;
        Repositories.clearRepositories();
        getViewModelStore().clear();
        recreate();
    }

    // section is 0, the library page's tracks: SwitchRunnable 22 sorts them for its model.
    public void onTracksLoaded(int section, List<Song> songs) {
        if (songs != null) TaskRunner.execute(new SwitchRunnable(22, obtainViewModel(SortableSongListViewModel.class), songs));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_page, page((int) tab.getTag())).commit();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    // The page of a tab id (NavigationTab.id)
    public static Fragment page(int id) {
        switch (id) {
            case 10:
                return new HomeFragment();
            case 11:
                return new LibraryFragment();
            case 12:
                return new AlbumsFragment();
            case 13:
                return new ArtistsFragment();
            case 14:
                return new PlaylistsFragment();
            default:
                return new FoldersFragment();
        }
    }
}
