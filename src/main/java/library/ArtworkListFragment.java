package library;

import androidx.fragment.app.Fragment;

/**
 * A list of the library's artwork. Nothing in the app shows it yet: QueueCallbacks.loadArtwork
 * loads a row's art for it.
 */
public abstract class ArtworkListFragment extends Fragment {
}
