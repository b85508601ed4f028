/*
 * Sets up the favorites list on the shared playlist screen and builds its empty-state text.
 * initialize lets the parent set up first, then installs a FavoritesViewModel keyed by a
 * MediaEntry named after the favorites string. onRefresh relies on that view model being a
 * LiveSourceViewModel and reloads its cache through TaskRunner.
 */
package com.solbeto.pulse.playlist.standard;

import android.util.TypedValue;

import com.solbeto.pulse.TaskRunner;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.solbeto.pulse.R;

import app.compat.SqlUtils;

import app.data.table.MediaEntry;
import app.data2.EntityCache;
import app.ui.queue.StandardPlaylistActivity;
import playlist.LiveSourceViewModel;
import playlist.FavoritesViewModel;

/**
 * Favorites screen. Its rows come from the view model's cache, and it supplies its own styled empty-state
 * text.
 */
public class FavoriteActivity extends StandardPlaylistActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // Assigned after super.initialize returns; onRefresh casts this field, so it must stay a
        // LiveSourceViewModel.
        viewModel = obtainViewModel(FavoritesViewModel.class, new MediaEntry(getString(R.string.favorites)));
        setScreenTitle(getString(R.string.favorites));
    }

    @Override
    public final void onRefresh() {
        EntityCache source = ((LiveSourceViewModel) viewModel).source;
        // The reload is handed to TaskRunner rather than run inline in onRefresh.
        TaskRunner.execute(source::reload);
    }

    @Override
    public final SpannableString emptyMessage() {
        String title = getString(R.string.nothing_to_show);
        String message = getString(R.string.empty_favorites_message);

        // The text is title, line break, message, blank line, then a heart, so the heart is always
        // the last character, at end - 1.
        String text = title + System.lineSeparator() + message +
                System.lineSeparator() + System.lineSeparator() + "\u2665";
        int end = text.length();
        SpannableString styledString = new SpannableString(text);
        // 22dp converted to pixels, for example 44 px at a density of 2, and used for both the
        // title and the heart.
        int emptyMessageSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22f, getResources().getDisplayMetrics()));
        styledString.setSpan(new ForegroundColorSpan(SqlUtils.resolveColorAttr(this, android.R.attr.textColorPrimary)), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        styledString.setSpan(new AbsoluteSizeSpan(emptyMessageSize), 0, title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Only the final character, the heart, is painted red, while the title spans cover 0 to
        // title.length().
        styledString.setSpan(new ForegroundColorSpan(Color.RED), end - 1, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        styledString.setSpan(new AbsoluteSizeSpan(emptyMessageSize), end - 1, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return styledString;
    }
}
