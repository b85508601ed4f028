package app.query;

import static org.junit.Assert.assertEquals;

import app.data.AppDatabase;
import app.data.dao.HistoryDao;
import app.data.table.PlayCountEntry;
import app.loader.AlbumsQuery;
import app.loader.ArtistsLoader;
import app.model.Artist;
import app.model.Song;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class LibraryQueryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    MediaStoreProvider store;

    /** amber (added first), Cold, Blue (added last); Ann's two songs share the album Sky. */
    @Before
    public void library() throws Exception {
        File dir = folder.getRoot();
        MediaStoreProvider.writeSong(dir, "Blue", "Ann", "Sky", 2, 2).setLastModified(3_000_000L);
        MediaStoreProvider.writeSong(dir, "amber", "Ann", "Sky", 1, 1).setLastModified(1_000_000L);
        MediaStoreProvider.writeSong(dir, "Cold", "Bob", "Ice", 1, 3).setLastModified(2_000_000L);
        store = MediaStoreProvider.install(dir);
        AppDatabase.instance = null;
    }

    @After
    public void close() {
        AppDatabase.getInstance().openHelper.close();
        store.db.close();
    }

    static String titles(List<Song> songs) {
        List<String> titles = new ArrayList<>();
        for (Song song : songs) titles.add(song.title);
        return String.join(",", titles);
    }

    @Test
    public void libraryHoldsEverySongWithItsTagsByTitle() {
        List<Song> songs = new SongLoader(null).call();
        assertEquals("amber,Blue,Cold", titles(songs));
        Song blue = songs.get(1);
        assertEquals("Ann", blue.artist);
        assertEquals("Sky", blue.album);
        assertEquals(2, blue.trackNumber);
        assertEquals(2000, blue.duration);
        assertEquals(3_000_000L, blue.dateAdded);
        assertEquals(new File(folder.getRoot(), "Blue.wav").getAbsolutePath(), blue.path);
        assertEquals(songs.get(0).albumId, blue.albumId);
        assertEquals(titles(songs), titles(SongQuery.load()));
    }

    @Test
    public void searchMatchesTitleArtistOrAlbumIgnoringCase() {
        assertEquals("amber,Blue", titles(new AlbumsQuery("ann", 1).call()));
        assertEquals("Cold", titles(new AlbumsQuery("IC", 1).call()));
        assertEquals("", titles(new AlbumsQuery("jazz", 1).call()));
    }

    @Test
    public void rankingsFollowDateAddedPlayCountsAndHistory() {
        assertEquals("Blue,Cold,amber", titles(new TopTrackQuery(0).load()));

        List<Song> songs = new SongLoader(null).call();
        HistoryDao history = AppDatabase.getInstance().getHistoryDao();
        // Blue and Cold were played once each, Cold later; amber three times; a gone file most.
        history.insert(new PlayCountEntry(Long.MIN_VALUE, songs.get(1).path, 1, 0, 1, 10));
        history.insert(new PlayCountEntry(Long.MIN_VALUE, songs.get(2).path, 1, 0, 1, 30));
        history.insert(new PlayCountEntry(Long.MIN_VALUE, songs.get(0).path, 3, 0, 1, 20));
        history.insert(new PlayCountEntry(Long.MIN_VALUE, "/gone.wav", 9, 0, 1, 40));
        assertEquals("amber,Cold,Blue", titles(new TopTrackQuery(1).load()));

        Song gone = new Song(9, "Gone", "", "", 0, "/gone.wav", 0, 0, 0, 0, 0);
        List<Song> recent = Arrays.asList(songs.get(2), gone, songs.get(0));
        assertEquals("Cold,amber", titles(new TrackQuery(1, recent).load()));
    }

    @Test
    public void artistsCountTheirAlbumsAndTracks() {
        List<Artist> artists = new ArtistsLoader().call();
        assertEquals(2, artists.size());
        assertEquals("Ann", artists.get(0).title);
        assertEquals(1, artists.get(0).albumCount);
        assertEquals(2, artists.get(0).trackCount);
        assertEquals("Bob", artists.get(1).title);
    }
}
