/*
 * Checks queries over a small library of WAV files: the song loader, ranked track queries, folder
 * scanning and the artist loader. The setup writes three songs with distinct modification times,
 * which come back as each song's date added. The tests read through the loaders and compare titles
 * in order.
 */
package app.query;

import static com.solbeto.pulse.Library.titles;
import static org.junit.Assert.assertEquals;

import com.solbeto.pulse.Library;

import app.data.AppDatabase;
import app.data.dao.HistoryDao;
import app.data.table.PlayCountEntry;
import app.loader.ArtistsLoader;
import app.model.Artist;
import app.model.Song;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryQueryTest {

    @Rule
    public Library library = new Library();

    /** amber (added first), Cold, Blue (added last); Ann's two songs share the album Sky. */
    @Before
    public void library() throws Exception {
        File dir = library.getRoot();
        // The last spec field is the duration in seconds and the one before it the track number,
        // as Blue's 2 and 2000 ms show below.
        Library.write(dir, "Blue/Ann/Sky/2/2").setLastModified(3_000_000L);
        Library.write(dir, "amber/Ann/Sky/1/1").setLastModified(1_000_000L);
        Library.write(dir, "Cold/Bob/Ice/1/3").setLastModified(2_000_000L);
        library.songs();
    }

    @Test
    public void libraryHoldsEverySongWithItsTagsByTitle() {
        List<Song> songs = new SongLoader(null).call();
        // amber sorts before Blue, so the title order ignores case.
        assertEquals("amber,Blue,Cold", titles(songs));
        Song blue = songs.get(1);
        assertEquals("Ann", blue.artist);
        assertEquals("Sky", blue.album);
        assertEquals(2, blue.trackNumber);
        assertEquals(2000, blue.duration);
        // dateAdded equals the lastModified set for Blue's file in the setup.
        assertEquals(3_000_000L, blue.dateAdded);
        assertEquals(new File(library.getRoot(), "Blue.wav").getAbsolutePath(), blue.path);
        assertEquals(songs.get(0).albumId, blue.albumId);
        // SongQuery.load gives the same titles in the same order as the loader.
        assertEquals(titles(songs), titles(SongQuery.load()));
    }

    @Test
    public void rankingsFollowDateAddedPlayCountsAndHistory() {
        // This query's order follows date added, newest first: Blue at 3,000,000, Cold at
        // 2,000,000, amber at 1,000,000.
        assertEquals("Blue,Cold,amber", titles(new TopTrackQuery(0).load()));

        List<Song> songs = new SongLoader(null).call();
        HistoryDao history = AppDatabase.getInstance().getHistoryDao();
        // Blue and Cold were played once each, Cold later; amber three times; a gone file most.
        history.insert(new PlayCountEntry(Long.MIN_VALUE, songs.get(1).path, 1, 0, 1, 10));
        history.insert(new PlayCountEntry(Long.MIN_VALUE, songs.get(2).path, 1, 0, 1, 30));
        history.insert(new PlayCountEntry(Long.MIN_VALUE, songs.get(0).path, 3, 0, 1, 20));
        history.insert(new PlayCountEntry(Long.MIN_VALUE, "/gone.wav", 9, 0, 1, 40));
        // Trace: amber leads with 3 plays; Blue and Cold tie at 1, and Cold's last field of 30
        // beats Blue's 10; /gone.wav, with 9 plays, is left out since no library song has that
        // path.
        assertEquals("amber,Cold,Blue", titles(new TopTrackQuery(1).load()));

        Song gone = new Song(9, "Gone", "", "", 0, "/gone.wav", 0, 0, 0, 0, 0);
        List<Song> recent = Arrays.asList(songs.get(2), gone, songs.get(0));
        // The gone song is dropped and the others keep the order of the given list, Cold before
        // amber.
        assertEquals("Cold,amber", titles(new TrackQuery(1, recent).load()));
    }

    @Test
    public void theStoreIndexesSubfoldersAndKeepsEachAlbumIdWithItsName() throws Exception {
        File live = library.newFolder("bob", "live");
        Library.write(live, "Dawn/Cat/Sun/1/1");
        Library.write(live, "Hail/Bob/Ice/2/1");
        // The scan reaches files inside the nested bob/live folder.
        library.store.scan(library.getRoot());
        List<Song> songs = new SongLoader(null).call();
        assertEquals("amber,Blue,Cold,Dawn,Hail", titles(songs));
        // Sky, Ice and Sun: Hail is on Cold's album
        assertEquals(songs.get(2).albumId, songs.get(4).albumId);
        HashSet<Long> albums = new HashSet<>();
        for (Song song : songs) albums.add(song.albumId);
        assertEquals(3, albums.size());
    }

    @Test
    public void artistsCountTheirAlbumsAndTracks() {
        List<Artist> artists = new ArtistsLoader().call();
        // Ann has two tracks on her single album Sky; Bob's only song here is Cold.
        assertEquals(2, artists.size());
        assertEquals("Ann", artists.get(0).title);
        assertEquals(1, artists.get(0).albumCount);
        assertEquals(2, artists.get(0).trackCount);
        assertEquals("Bob", artists.get(1).title);
    }
}
