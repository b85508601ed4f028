/*
 * An artist row of ArtistsLoader: the media store's id and name, with distinct-album and song
 * counts from the library.
 */
package app.model;

public final class Artist {

    public final long id;
    public final String title;
    public final int albumCount;
    public final int trackCount;

    public Artist(long id, String title, int albumCount, int trackCount) {
        this.id = id;
        this.title = title;
        this.albumCount = albumCount;
        this.trackCount = trackCount;
    }
}
