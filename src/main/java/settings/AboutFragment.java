/*
 * Settings page of links: it inflates its layout, then gives each link row a ShortcutListener and
 * keeps the rows so they can be restyled. The links are found by the ids in LINK_IDS, and a row's
 * position there sets the listener's kind. Accent changes restyle all rows.
 */
package settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.custom.IconView;

import app.ui.sheets.ShortcutListener;
import styled.StyledView;
import theming.ThemeHelper;

/**
 * The developer's links; rows 0-4 open ShortcutListener's links 2-6.
 */
public class AboutFragment extends BaseSettingsFragment {

    /**
     * The order here fixes the ShortcutListener kind of each row, so inserting or reordering ids
     * changes which link a row opens.
     */
    public static final int[] LINK_IDS = {R.id.about_github, R.id.about_twitter, R.id.about_telegram, R.id.about_chat, R.id.about_translate};
    public StyledView[] linkViews;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_about, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = requireContext();
        // Sized from LINK_IDS so each row has a slot at its own index.
        linkViews = new StyledView[LINK_IDS.length];
        for (int i = 0; i < LINK_IDS.length; i++) {
            IconView link = view.findViewById(LINK_IDS[i]);
            // The kind is the row index plus 2: the first id gets kind 2 and the fifth gets kind
            // 6.
            link.setOnClickListener(new ShortcutListener(context, i + 2));
            linkViews[i] = link;
        }
    }

    @Override
    public final int getTitleResId() {
        return R.string.about;
    }

    @Override
    public final String getFragmentTag() {
        return "SettingsAboutFragment";
    }

    @Override
    public final void onPositionChanged(int newPosition) {
        // The accent value is not used here; every stored link view is refreshed.
        ThemeHelper.refreshViews(linkViews);
    }
}
