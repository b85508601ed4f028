package models;

/**
 * The artwork an ImageLoader shows: the album id's art, named by title and artist.
 */
public final class MediaID {
    public final String title;
    public final long id;
    public final String path;
    public final String artist;

    public MediaID(String title, long id, String path, String artist) {
        this.title = title;
        this.id = id;
        this.path = path;
        this.artist = artist;
    }
}
