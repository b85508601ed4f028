package com.solbeto.pulse.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.appbar.MaterialToolbar;
import com.solbeto.pulse.R;

import app.listener.Tintable;

/**
 * A toolbar with a back icon, a title and context icons on its end, all in the accent color.
 */
public final class ModernToolbar extends MaterialToolbar implements Tintable {

    public ModernToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigationIconOnClickListener(View.OnClickListener listener) {
        setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        setNavigationOnClickListener(listener);
    }

    /**
     * Each icon becomes an action item whose id is its index.
     */
    public void setContextIcons(int... iconRes) {
        Menu menu = getMenu();
        menu.clear();
        for (int i = 0; i < iconRes.length; i++) {
            menu.add(Menu.NONE, i, i, "").setIcon(iconRes[i]).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    public void setContextItemClickListener(OnMenuItemClickListener listener) {
        setOnMenuItemClickListener(listener);
    }

    @Override
    public void setTintColor(int color) {
        setNavigationIconTint(color);
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) menu.getItem(i).getIcon().mutate().setTint(color);
    }
}
