package listeners;

import com.solbeto.pulse.views.ArtworkView;

/**
 * What a details screen's track list tells its screen: a row tapped, or its options button.
 */
public interface TrackListener {
    void onItemClick(int adapterPosition);

    void onSharedItemClick(ArtworkView view, int adapterPosition);

    void onOptionsClick(int adapterPosition);

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int adapterPosition);

    void onStartDrag(ItemHolder holder);
}
