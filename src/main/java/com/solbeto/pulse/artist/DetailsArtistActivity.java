package com.solbeto.pulse.artist;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import listeners.ItemHolder;
import listeners.TrackListener;

import com.google.android.material.textview.MaterialTextView;
import com.solbeto.pulse.MusicApplication;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.ArtworkView;
import com.solbeto.pulse.views.SmartRecyclerView;
import com.solbeto.pulse.views.TintableMaterialButton;

import app.activity.BaseActivity;

import app.model.Song;
import music.MusicOptionsDialog;
import music.TracksAdapter;

import core.AppRepository;

import albums.AlbumDataSource;
import albums.ArtistAlbumsLoadTask;
import albums.MediaAdapter;

import artists.ArtistAlbumsCallback;
import artists.ArtistClickListener;
import artists.ArtistObserver;
import artists.ArtistTracksLoadTask;
import artists.ArtistTracksSource;
import artists.ArtistViewModel;

import handlers.ItemListener;

import com.solbeto.pulse.TaskRunner;

/**
 * Shows an artist's albums and tracks. The artist is identified only by the title passed in the
 * intent.
 */
public class DetailsArtistActivity extends BaseActivity implements TrackListener {

    public MediaAdapter albumsAdapter;
    public TracksAdapter tracksAdapter;
    public TintableMaterialButton playButton, shuffleButton;
    public ArtistViewModel viewModel;
    public SmartRecyclerView tracksView;

    @Override
    public final void initialize(Bundle bundle) {
        final String artistTitle = getIntent().getStringExtra("ArtistTitle");
        // Without a title there is nothing to load, so the screen closes.
        if (artistTitle == null || artistTitle.isEmpty()) {
            finish();
            return;
        }

        viewModel = (ArtistViewModel) obtainViewModel(ArtistViewModel.class);
        AppRepository repository = viewModel.repository;
        AlbumDataSource albumSource = repository.getAlbumDataSource();
        ArtistAlbumsCallback albumsCallback = new ArtistAlbumsCallback(viewModel, 0);
        // Albums and tracks are both loaded on the executor, matched by the artist title.
        TaskRunner.execute(new ArtistAlbumsLoadTask(albumSource, artistTitle, albumsCallback, 0));
        // the artist tracks source is created on first use
        if (repository.artistTracksSource == null) {
            // It is stored on the repository, so later artist screens reuse the same instance.
            repository.artistTracksSource = new ArtistTracksSource(repository.context);
        }
        ArtistTracksSource tracksSource = repository.artistTracksSource;
        ArtistAlbumsCallback tracksCallback = new ArtistAlbumsCallback(viewModel, 1);
        TaskRunner.execute(new ArtistTracksLoadTask(tracksSource, artistTitle, tracksCallback, 0));
        setContentView(R.layout.activity_artist_details);

        MaterialTextView title = findViewById(R.id.details_artist_title);
        title.setText(artistTitle);
        // Selecting the view lets a marquee-ellipsized title scroll.
        title.setSelected(true);
        // Back button
        findViewById(R.id.details_artist_back_btn).setOnClickListener(new ArtistClickListener(this, 0));
        // Options
        findViewById(R.id.details_artist_options_btn).setOnClickListener(new ArtistClickListener(this, 1));

        playButton = findViewById(R.id.details_artist_play_btn);
        playButton.setOnClickListener(new ArtistClickListener(this, 2));

        shuffleButton = findViewById(R.id.details_artist_shuffle_btn);
        shuffleButton.setOnClickListener(new ArtistClickListener(this, 3));

        albumsAdapter = new MediaAdapter(this, new ItemListener(16, this), 1);
        RecyclerView albumsView = findViewById(R.id.rv_artist_albums);
        // Albums are shown as one horizontal row.
        albumsView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        albumsView.setAdapter(albumsAdapter);
        viewModel.albums.observe(this, new ArtistObserver(this, 0));

        tracksAdapter = new TracksAdapter(this, 3, this);
        tracksView = findViewById(R.id.rv_artist_tracks);
        tracksView.setLayoutManager(new LinearLayoutManager(tracksView.getContext()));
        tracksView.setAdapter(tracksAdapter);
        // LiveData hands over results that arrived before this observer was registered.
        viewModel.tracks.observe(this, new ArtistObserver(this, 1));
    }

    @Override
    public final void onItemClick(int adapterPosition) {
        ((MusicApplication) getApplication())
                .getPlaybackComponent()
                .play(adapterPosition, tracksAdapter.data);
    }

    @Override
    public final void onSharedItemClick(ArtworkView view, int adapterPosition) {

    }

    @Override
    public final void onOptionsClick(int adapterPosition) {
        // The position indexes tracksAdapter.data, whose entries are treated as MusicItem.
        Song item = (Song) tracksAdapter.data.get(adapterPosition);
        MusicOptionsDialog dialog = new MusicOptionsDialog();
        dialog.item = item;
        // These flags tell the options dialog that it was opened from an artist screen.
        dialog.contextArtists = true;
        dialog.contextAlbums = false;
        dialog.b0(r.g(), "MusicOptionsMenuDialog");
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Tracks cannot be reordered on this screen.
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
        tracksView.setTintColor(color);
        playButton.setTintColor(color);
        shuffleButton.setTintColor(color);
    }
}
