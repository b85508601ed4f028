package app.ui.dialog;

import android.app.RecoverableSecurityException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;

import app.data2.ListenerNotifier;
import app.dispatch.CallbackDispatcher;
import app.model.Song;

/**
 * Edits a track's title, artist and album; save writes them to its media-store row. Where the
 * media store asks for write access first (API 29 and later), the grant's OK result applies the
 * change (CallbackDispatcher kind 17); the dialog stays open until it is applied.
 */
public final class TrackEditDialog extends DialogFragment {

    public Song song;
    public EditText titleField, artistField, albumField;
    public final ActivityResultLauncher<IntentSenderRequest> writeAccessLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new CallbackDispatcher(17, this));

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_track_edit, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        (titleField = view.findViewById(R.id.track_edit_title)).setText(song.title);
        (artistField = view.findViewById(R.id.track_edit_artist)).setText(song.artist);
        (albumField = view.findViewById(R.id.track_edit_album)).setText(song.album);
        view.findViewById(R.id.track_edit_save).setOnClickListener(v -> {
            try {
                applyChanges();
            } catch (SecurityException e) {
                // The track is another app's file: its IntentSender asks the user for write access
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !(e instanceof RecoverableSecurityException)) throw e;
                writeAccessLauncher.launch(new IntentSenderRequest.Builder(((RecoverableSecurityException) e)
                        .getUserAction().getActionIntent().getIntentSender()).build());
            }
        });
    }

    public void applyChanges() {
        String title = titleField.getText().toString(), artist = artistField.getText().toString(), album = albumField.getText().toString();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, artist);
        values.put(MediaStore.Audio.Media.ALBUM, album);
        requireContext().getContentResolver().update(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id), values, null, null);
        // The lists holding the track show its new tags (ListenerNotifier 0 updates it in place)
        TaskRunner.execute(new ListenerNotifier(0, new Song(song.id, title, artist, album, song.albumId, song.path,
                song.duration, song.trackNumber, song.year, song.dateAdded, song.dateModified)));
        dismiss();
    }
}
