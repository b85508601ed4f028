/*
 * Shows an artist's albums and tracks, using the "ArtistTitle" extra as the key given to
 * ArtistDetailsViewModel. Two MediaAdapters are fed through ArtistObserver: a horizontal album
 * row, whose taps go to an ItemListener, and a vertical track list, whose taps come back to this
 * activity as its TrackListener. A track tap replaces the queue with the artist's tracks, and an
 * options tap opens a SongOptionsSheet in artist context. Move, drag and dismiss do nothing.
 */
package com.solbeto.pulse.artist;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ItemHolder;
import listeners.TrackListener;

import com.google.android.material.textview.MaterialTextView;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.ArtworkView;
import com.solbeto.pulse.views.SmartRecyclerView;
import com.solbeto.pulse.views.TintableMaterialButton;

import app.activity.BaseActivity;

import app.model.Song;
import sheets.SongOptionsSheet;

import playback.QueueManager;

import albums.MediaAdapter;

import artists.ArtistClickListener;
import artists.ArtistObserver;
import app.viewmodel.ArtistDetailsViewModel;

import handlers.ItemListener;

import com.solbeto.pulse.TaskRunner;

public class DetailsArtistActivity extends BaseActivity implements TrackListener {

    public MediaAdapter albumsAdapter;
    public MediaAdapter tracksAdapter;
    public TintableMaterialButton playButton, shuffleButton;
    public ArtistDetailsViewModel viewModel;
    public SmartRecyclerView tracksView;

    @Override
    public final void initialize(Bundle bundle) {
        // Both a missing extra and an empty string finish the activity before the view model or
        // layout is touched.
        final String artistTitle = getIntent().getStringExtra("ArtistTitle");
        if (artistTitle == null || artistTitle.isEmpty()) {
            finish();
            return;
        }

        viewModel = obtainViewModel(ArtistDetailsViewModel.class);
        viewModel.loadArtist(artistTitle);
        setContentView(R.layout.activity_artist_details);

        MaterialTextView title = findViewById(R.id.details_artist_title);
        // Selecting the text view enables marquee scrolling for long titles if the layout sets
        // ellipsize to marquee.
        title.setText(artistTitle);
        title.setSelected(true);
        // Back button
        findViewById(R.id.details_artist_back_btn).setOnClickListener(new ArtistClickListener(this, 0));
        // Options
        findViewById(R.id.details_artist_options_btn).setOnClickListener(new ArtistClickListener(this, 1));

        playButton = findViewById(R.id.details_artist_play_btn);
        playButton.setOnClickListener(new ArtistClickListener(this, 2));

        shuffleButton = findViewById(R.id.details_artist_shuffle_btn);
        shuffleButton.setOnClickListener(new ArtistClickListener(this, 3));

        // Album items get an ItemListener instead of this activity, so album taps never reach
        // onItemClick or onOptionsClick, and those methods always index tracksAdapter.
        albumsAdapter = new MediaAdapter(this, new ItemListener(16, this), 1);
        RecyclerView albumsView = findViewById(R.id.rv_artist_albums);
        // Albums scroll horizontally, not in reverse order, while the tracks below use the default
        // vertical layout.
        albumsView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        albumsView.setAdapter(albumsAdapter);
        // Both observers are attached only after their adapter has been assigned, because LiveData
        // may deliver a value as soon as the activity is active.
        viewModel.albums.observe(this, new ArtistObserver(this, 0));

        tracksAdapter = new MediaAdapter(this, this, 0);
        tracksView = findViewById(R.id.rv_artist_tracks);
        tracksView.setLayoutManager(new LinearLayoutManager(tracksView.getContext()));
        tracksView.setAdapter(tracksAdapter);
        viewModel.artistTracks.observe(this, new ArtistObserver(this, 1));
    }

    @Override
    public final void onItemClick(int adapterPosition) {
        // Only tracksAdapter.data reaches the queue; the album row is never queued from here.
        QueueManager.Holder.INSTANCE.replaceQueue(adapterPosition, tracksAdapter.data);
    }

    @Override
    public final void onSharedItemClick(ArtworkView view, int adapterPosition) {

    }

    @Override
    public final void onOptionsClick(int adapterPosition) {
        // The position indexes tracksAdapter.data, whose entries are treated as Song.
        Song item = (Song) tracksAdapter.data.get(adapterPosition);
        SongOptionsSheet dialog = new SongOptionsSheet();
        dialog.item = item;
        // Marks the sheet as opened from an artist screen, the reverse of the album screen's
        // flags.
        dialog.contextArtists = true;
        dialog.contextAlbums = false;
        dialog.show(getSupportFragmentManager(), "MusicOptionsMenuDialog");
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Returning false rejects every drag move, so the track order is fixed.
        return false;
    }

    @Override
    public final void onItemDismiss(int adapterPosition) {

    }

    @Override
    public final void onStartDrag(ItemHolder holder) {

    }

    @Override
    public final void applyTint(int color) {
        // Unlike the album screen there is no toolbar to tint, and the album row is not tinted
        // here.
        tracksView.setTintColor(color);
        playButton.setTintColor(color);
        shuffleButton.setTintColor(color);
    }
}
