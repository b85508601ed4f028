/*
 * Shows one album and its tracks. The album id from the intent is handed to AlbumDetailsViewModel,
 * and its album and track LiveData are observed through AlbumObserver once the views and adapter
 * exist. The artwork is loaded with Glide into a view whose transition name comes from the intent,
 * and the enter transition is held back until it is resumed. As the TrackListener, the activity
 * turns a track tap into a queue replacement and an options tap into a SongOptionsSheet; move,
 * drag and dismiss do nothing.
 */
package com.solbeto.pulse.album;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;

import androidx.recyclerview.widget.LinearLayoutManager;

import listeners.ItemHolder;
import listeners.TrackListener;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.ArtworkView;
import com.solbeto.pulse.views.ModernToolbar;
import com.solbeto.pulse.views.SmartRecyclerView;
import com.solbeto.pulse.views.TintableMaterialButton;

import app.activity.BaseActivity;

import app.model.Song;
import sheets.SongOptionsSheet;

import playback.QueueManager;

import albums.AlbumClickListener;
import albums.AlbumObserver;
import app.viewmodel.AlbumDetailsViewModel;
import albums.ArtLoadListener;
import albums.MediaAdapter;

import images.ImageLoader;

import com.bumptech.glide.RequestManager;


import com.solbeto.pulse.TaskRunner;

/**
 * The view fields are assigned in initialize; applyTint and the listener callbacks use them, so
 * they rely on initialize having passed the id check.
 */
public class DetailAlbumActivity extends BaseActivity implements TrackListener {

    public SmartRecyclerView tracksView;
    public MediaAdapter adapter;
    public TintableMaterialButton playButton, shuffleButton;
    public AlbumDetailsViewModel albumViewModel;
    public ModernToolbar toolbar;

    @SuppressWarnings("unchecked")
    @Override
    public final void initialize(Bundle bundle) {
        // Holds the window enter transition until startPostponedEnterTransition is called, so
        // neither the fade nor the shared artwork starts before that call.
        postponeEnterTransition();
        // Long.MAX_VALUE acts as the "no id" marker: an intent without the extra, or one carrying
        // that exact value, makes the activity finish at once.
        final long uid = getIntent().getLongExtra("contents.album.DetailAlbumActivity.AlbumId", Long.MAX_VALUE);
        if (uid == Long.MAX_VALUE) {
            finish();
            return;
        }

        // The load is requested before the layout is set. The observers are attached only at the
        // end, after the adapter exists, and LiveData hands them the latest value once the
        // activity is active.
        albumViewModel = obtainViewModel(AlbumDetailsViewModel.class);
        albumViewModel.loadAlbum(uid);

        setContentView(R.layout.activity_album_details);

        Transition fade = new Fade();
        // Excluding the system bar backgrounds keeps them out of the fade, so only the content
        // fades in.
        fade.excludeTarget(android.R.id.statusBarBackground, true);
        fade.excludeTarget(android.R.id.navigationBarBackground, true);
        fade.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        getWindow().setEnterTransition(fade);

        // This is null when the caller did not supply it. It has to match the caller's shared
        // element name for the artwork to animate between screens.
        String sharedImageTransitionName = getIntent().getStringExtra("contents.album.DetailAlbumActivity.SharedImageTransition");
        ArtworkView artwork = findViewById(R.id.details_album_art);
        artwork.setTransitionName(sharedImageTransitionName);
        RequestManager requests = ImageLoader.with(artwork);
        // The art URI is derived from the album id alone, so the artwork loads alongside the view
        // model's query.
        Uri artUri = ImageLoader.getAlbumArtUri(uid);
        requests.as(Drawable.class).load(artUri)
                .listener(new ArtLoadListener(this, artwork))
                .into(artwork);

        toolbar = findViewById(R.id.album_details_toolbar);
        toolbar.setNavigationIconOnClickListener(new AlbumClickListener(this, 0));
        toolbar.setContextIcons(R.drawable.ic_sort);
        toolbar.setContextItemClickListener(new AlbumObserver(this, 0));

        playButton = findViewById(R.id.details_album_play_btn);
        playButton.setOnClickListener(new AlbumClickListener(this, 1));

        shuffleButton = findViewById(R.id.details_album_shuffle_btn);
        shuffleButton.setOnClickListener(new AlbumClickListener(this, 2));

        adapter = new MediaAdapter(this, this, 0);

        tracksView = findViewById(R.id.rv_album_tracks);
        // setHasFixedSize tells RecyclerView that adapter changes do not change the list's own
        // size, so it can skip relayout of the list itself.
        tracksView.setHasFixedSize(true);
        tracksView.setHorizontalFadingEdgeEnabled(true);
        tracksView.setLayoutManager(new LinearLayoutManager(tracksView.getContext()));
        tracksView.setAdapter(adapter);

        albumViewModel.albumTracks.observe(this, new AlbumObserver(this, 3));
        albumViewModel.album.observe(this, new AlbumObserver(this, 1));
    }

    @Override
    public final void onItemClick(int adapterPosition) {
        // The whole adapter list is passed together with the tapped position, so the new queue is
        // the full album with that track as its starting point.
        QueueManager.Holder.INSTANCE.replaceQueue(adapterPosition, adapter.data);
    }

    @Override
    public final void onSharedItemClick(ArtworkView view, int adapterPosition) {

    }

    @Override
    public final void onOptionsClick(int adapterPosition) {
        // The position indexes adapter.data, whose entries are treated as Song.
        Song item = (Song) adapter.data.get(adapterPosition);
        SongOptionsSheet dialog = new SongOptionsSheet();
        dialog.item = item;
        dialog.contextArtists = false;
        // Marks the sheet as opened from an album screen; the artist screen sets these two flags
        // the other way round.
        dialog.contextAlbums = true;
        dialog.show(getSupportFragmentManager(), "MusicOptionsMenuDialog");
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // Returning false rejects every drag move, so the track order cannot be changed here.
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
        // This must not be called before initialize has assigned all four views.
        toolbar.setTintColor(color);
        tracksView.setTintColor(color);
        playButton.setTintColor(color);
        shuffleButton.setTintColor(color);
    }
}
