/*
 * Sets up the recent-history list on the shared playlist screen the same way as the favorites
 * list. It uses a HistoryViewModel keyed by a MediaEntry named after the recent string, and its
 * empty-state text is just a title and a message.
 */
package com.solbeto.pulse.playlist.standard;

import android.util.TypedValue;

import com.solbeto.pulse.TaskRunner;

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
import playlist.HistoryViewModel;

/**
 * Recent-history screen. Its rows come from the view model's cache, and it supplies its own empty-state
 * text.
 */
public class HistoryActivity extends StandardPlaylistActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void initialize(Bundle savedInstanceState) {
        super.initialize(savedInstanceState);
        // Assigned after super.initialize; onRefresh casts this field to LiveSourceViewModel, so
        // the view model must be one.
        viewModel = obtainViewModel(HistoryViewModel.class, new MediaEntry(getString(R.string.recent)));
        setScreenTitle(getString(R.string.recent));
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
        String message = getString(R.string.empty_recent_message);

        // There is only one line separator and no trailing symbol, so the title ends at
        // title.length() and the message follows it directly.
        SpannableString styledString = new SpannableString(new StringBuilder(title)
                .append(System.lineSeparator())
                .append(message)
                .toString()
        );
        styledString.setSpan(new ForegroundColorSpan(SqlUtils.resolveColorAttr(this, android.R.attr.textColorPrimary)), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The title is sized at 20dp here, for example 60 px at a density of 3, and both title
        // spans use inclusive-inclusive flags.
        styledString.setSpan(new AbsoluteSizeSpan(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics()))), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return styledString;
    }
}
