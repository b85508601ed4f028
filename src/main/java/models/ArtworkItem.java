package models;

/**
 * A list row with artwork: an album, by its title, id and artist.
 */
public final class ArtworkItem {
    public final String title;
    public final long id;
    public final String artist;

    public ArtworkItem(String title, long id, String artist) {
        this.title = title;
        this.id = id;
        this.artist = artist;
    }
}
