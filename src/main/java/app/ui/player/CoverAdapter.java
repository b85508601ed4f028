/*
 * Creates each page in code as a full-size, center-cropped MediaArtImageView and binds a Song to
 * it by loading that song's art; every holder gets the one GranularRoundedCorners passed to the
 * constructor, so all covers share the same radii.
 */
package app.ui.player;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.solbeto.pulse.views.MediaArtImageView;

import app.list.BaseViewHolder;
import app.list.MutableListAdapter;
import app.model.Song;

/**
 * The player's cover pager: one page a queued song, its art in the now-playing corner radii.
 */
public final class CoverAdapter extends MutableListAdapter<Song, CoverAdapter.CoverHolder> {

    public final GranularRoundedCorners corners;

    public CoverAdapter(GranularRoundedCorners corners) {
        this.corners = corners;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MediaArtImageView cover = new MediaArtImageView(parent.getContext(), null);
        // Pages must fill the pager, as ViewPager2 requires of its children.
        cover.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Cropping fills the page at the cover's aspect ratio and cuts off what overflows.
        cover.setScaleType(MediaArtImageView.ScaleType.CENTER_CROP);
        return new CoverHolder(cover, corners);
    }

    public static final class CoverHolder extends BaseViewHolder<Song> {
        public final GranularRoundedCorners corners;

        public CoverHolder(MediaArtImageView cover, GranularRoundedCorners corners) {
            super(cover);
            this.corners = corners;
        }

        @Override
        public void bind(Song data) {
            ((MediaArtImageView) itemView).loadArt(data, corners);
        }

        /**
         * Runs when the holder is recycled and cancels the view's art load before the view takes
         * another song.
         */
        @Override
        public void recycle() {
            ((MediaArtImageView) itemView).cancelLoad();
        }
    }
}
