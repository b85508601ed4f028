package com.solbeto.pulse;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.data.AppDatabase;
import app.data.table.MediaEntry;
import app.data2.LibraryIndex;
import app.data2.Repositories;
import app.model.Album;
import app.model.Song;
import stub.MediaStoreProvider;

/**
 * Test setup shared by the tests that run on a library (a rule): audio files written into a
 * folder and indexed by the media store stand-in, a fresh database, closed after each test.
 */
public final class Library extends TemporaryFolder {

    public MediaStoreProvider store;

    /** Writes a song given as "title/artist/album/track/seconds" into dir. */
    public static File write(File dir, String song) throws Exception {
        String[] tags = song.split("/");
        return MediaStoreProvider.writeSong(dir, tags[0], tags[1], tags[2], Integer.parseInt(tags[3]), Integer.parseInt(tags[4]));
    }

    /** Writes the songs into the folder, indexes it and returns the library by title. */
    public List<Song> songs(String... songs) throws Exception {
        for (String song : songs) write(getRoot(), song);
        store = MediaStoreProvider.install(getRoot());
        AppDatabase.instance = null;
        return (Repositories.libraryIndex = new LibraryIndex()).loadItems();
    }

    @Override
    protected void after() {
        idle();
        // Library changes go to this test's repositories only
        Repositories.listeners.clear();
        if (AppDatabase.instance != null) AppDatabase.instance.openHelper.close();
        if (store != null && store.db.isOpen()) store.db.close();
        super.after();
    }

    /** Runs what is queued on the worker and the main thread, and what that queues in turn. */
    public static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(TaskRunner.workerHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The row at position of a list, laid out so that its rows are bound. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The titles of songs, albums or playlists, comma-separated. */
    public static String titles(List<?> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items)
            titles.add(item instanceof Song ? ((Song) item).title : item instanceof Album ? ((Album) item).title : ((MediaEntry) item).title);
        return String.join(",", titles);
    }
}
