package app.data2;

import app.listener.AlbumSource;

import java.util.ArrayList;

public final class Repositories {

    public static RemoteRepository remoteRepo;
    public static TopTrackSource localRepo;
    public static LocalRepository memoryRepo;
    public static NetworkRepository networkRepo;
    public static QueueSource cacheRepo;
    public static DatabaseCache dbRepo;
    public static CounterCache counterRepo;
    public static MemoryRepository readOnlyRepo;
    public static PlaylistSource itemRepo;
    public static AllTrackSource syncRepo;
    public static final ArrayList<AlbumSource> listeners = new ArrayList<>();

    public static RemoteRepository getRemoteRepository() {
        // Filled lazily from RemoteRepository.instance on first use.
        if (remoteRepo == null)
            remoteRepo = RemoteRepository.instance;
        return remoteRepo;
    }

    public static void clearRepositories() {
        // Null slots are skipped, so this is fine to call before every repository is assigned.
        // Each present one drops its cached state.
        MainThreadDispatcher[] repos = {
                remoteRepo,
                localRepo,
                memoryRepo,
                networkRepo,
                cacheRepo,
                dbRepo,
                counterRepo,
                readOnlyRepo,
                itemRepo,
                syncRepo
        };
        for (MainThreadDispatcher repo : repos)
            if (repo != null) repo.onCleared();
    }
}
