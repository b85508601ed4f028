/*
 * Static registry of the app's repositories, plus the shared listener list that
 * ListenerRegistration edits and ListenerNotifier walks. Only the library index has a getter here.
 * clearRepositories calls onCleared on each repository field that is set.
 */
package app.data2;

import app.listener.AlbumSource;

import java.util.ArrayList;

public final class Repositories {

    public static LibraryIndex libraryIndex;
    public static TopTrackSource topTrackSource;
    public static RecentlyAddedSource recentlyAddedSource;
    public static LibrarySource librarySource;
    public static RecentlyPlayedSource recentlyPlayedSource;
    public static FavoritesCache favoritesCache;
    public static CounterCache counterRepo;
    public static FolderRepository folderRepository;
    public static PlaylistSource playlistSource;
    public static SavedQueueSource savedQueueSource;
    /**
     * Wherever this package reads or changes this list, it does so under the list's own monitor.
     */
    public static final ArrayList<AlbumSource> listeners = new ArrayList<>();

    public static LibraryIndex getLibraryIndex() {
        // Filled lazily from LibraryIndex.instance on first use.
        if (libraryIndex == null)
            libraryIndex = LibraryIndex.instance;
        return libraryIndex;
    }

    public static void clearRepositories() {
        // The array is built at call time, so it holds the fields as they are now; fields still
        // null are skipped.
        MainThreadDispatcher[] repos = {
                libraryIndex,
                topTrackSource,
                recentlyAddedSource,
                librarySource,
                recentlyPlayedSource,
                favoritesCache,
                counterRepo,
                folderRepository,
                playlistSource,
                savedQueueSource
        };
        for (MainThreadDispatcher repo : repos)
            if (repo != null) repo.onCleared();
    }
}
