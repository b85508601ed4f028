/*
 * Routes clicks on now-playing settings rows by index. Indices 0 to 2 open bottom sheets on the
 * parent fragment manager, 3 builds the lyrics directory sheet, and any other index launches the
 * system folder picker through the fragment's registered launcher. The sheet built for index 3
 * wires its clear button to LyricsDirectoryClickListener and its select button back to this class
 * with index 4. Both listeners therefore share the fragment's lyricsPathView.
 */
package settings;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.TintableMaterialButton;

import dialogs.AppBottomSheetDialog;
import app.ui.listeners.ListenerAdapter;
import app.util.PreferenceUtils;
import app.ui.sheets.CornerRadiusSheet;
import sheets.NowPlayingStyleSheet;
import sheets.SeekDurationSheet;

public final class NowPlayingClickListener implements View.OnClickListener {
    public final int index;
    public final settings.NowPlayingFragment fragment;

    public NowPlayingClickListener(NowPlayingFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0 -> new NowPlayingStyleSheet().show(fragment.getParentFragmentManager(), "NowPlayingStyleChooser");
            case 1 -> new CornerRadiusSheet().show(fragment.getParentFragmentManager(), "CornerRadiusChooser");
            case 2 -> new SeekDurationSheet().show(fragment.getParentFragmentManager(), "ConfigureSeekDuration");
            case 3 -> {
                final Context context = fragment.getContext();
                // Skipped when the fragment is not attached, since getContext then returns null
                // and the sheet cannot be inflated.
                if (context != null) {
                    View bottomSheetView = View.inflate(context, R.layout.bsd_lyrics_directory_picker, null);
                    AppBottomSheetDialog bottomSheetDialog = new AppBottomSheetDialog(context, new ListenerAdapter(6));
                    bottomSheetDialog.setContentView(bottomSheetView);
                    // Kept on the fragment so the clear listener can reset this text after the
                    // sheet is built.
                    fragment.lyricsPathView = bottomSheetView.findViewById(R.id.bsd_lyrics_directory_path);
                    String lyricsPath = PreferenceUtils.getPreferences("NowPlaying").getString("LyricsDirectoryPath", null);
                    // A missing value and an empty string both show the empty placeholder, for
                    // example right after the clear button stores null.
                    fragment.lyricsPathView.setText(lyricsPath == null || lyricsPath.isEmpty() ? context.getString(R.string.empty) : lyricsPath);
                    TintableMaterialButton btnClearPath = bottomSheetView.findViewById(R.id.bsd_lyrics_directory_clear_btn);
                    // Tinted with the position the fragment last received in onPositionChanged.
                    btnClearPath.setTintColor(fragment.selectedIndex);
                    btnClearPath.setOnClickListener(new LyricsDirectoryClickListener(fragment, context, bottomSheetDialog, 0));
                    TintableMaterialButton btnSelectPath = bottomSheetView.findViewById(R.id.bsd_select_lyrics_directory_btn);
                    btnSelectPath.setTintColor(fragment.selectedIndex);
                    // Index 4 falls through to the default branch, which opens the folder picker.
                    btnSelectPath.setOnClickListener(new settings.NowPlayingClickListener(fragment, 4));
                    bottomSheetDialog.show();
                }
            }
            // ACTION_OPEN_DOCUMENT_TREE asks the system for a directory, and the result goes to
            // the fragment's CallbackDispatcher.
            default ->
                    fragment.directoryPickerLauncher.launch(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE));
        }
    }
}
