package library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.LiveValue;
import com.solbeto.pulse.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.list.BaseViewHolder;
import app.list.MutableListAdapter;
import app.lists.SongListViewModel;
import app.model.Song;
import app.ui.base.BaseFragment;
import app.ui.queue.QueueCallbacks;
import models.ArtworkItem;
import selection.ArtworkCallback;

/**
 * The library's albums, each with its artwork, which QueueCallbacks loads as an ArtworkCallback.
 */
public final class ArtworkListFragment extends BaseFragment {
    public final LiveValue<List<ArtworkItem>> items = new LiveValue<>();
    public ArtworkAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return list;
    }

    @Override
    public void setupViews(View parentView, Bundle savedInstanceState) {
        adapter = new ArtworkAdapter(getLayoutInflater(), new QueueCallbacks(8, this, items));
        ((RecyclerView) parentView).setAdapter(adapter);
        items.observe(getViewLifecycleOwner(), albums -> adapter.submitList((List) albums));
        // One row an album, in the order of the songs (by title)
        getViewModel(SongListViewModel.class).items.observe(getViewLifecycleOwner(), songs -> {
            LinkedHashMap<Long, ArtworkItem> albums = new LinkedHashMap<>();
            for (Song song : (List<Song>) songs) albums.putIfAbsent(song.albumId, new ArtworkItem(song.album, song.albumId, song.artist));
            items.setValue(new ArrayList<>(albums.values()));
        });
    }

    public static final class ArtworkAdapter extends MutableListAdapter<ArtworkItem, ArtworkHolder> {
        public final LayoutInflater inflater;
        public final ArtworkCallback callback;

        public ArtworkAdapter(LayoutInflater inflater, ArtworkCallback callback) {
            this.inflater = inflater;
            this.callback = callback;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ArtworkHolder(inflater.inflate(R.layout.rv_item_artwork, parent, false));
        }

        @Override
        public void bindItem(ArtworkHolder holder, int position) {
            holder.bind(items.get(position));
            callback.loadArtwork(holder.artworkView, position);
        }
    }

    public static final class ArtworkHolder extends BaseViewHolder<ArtworkItem> {
        public final ImageView artworkView;
        public final TextView titleView;

        public ArtworkHolder(View itemView) {
            super(itemView);
            artworkView = itemView.findViewById(R.id.artwork_image);
            titleView = itemView.findViewById(R.id.artwork_title);
        }

        @Override
        public void bind(ArtworkItem item) {
            titleView.setText(item.title);
        }

        @Override
        public void recycle() {
            artworkView.setImageDrawable(null);
        }
    }
}
