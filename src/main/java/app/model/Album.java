/*
 * An album as AlbumsLoader builds it, with its id and title and the artist and year of its first
 * song.
 */
package app.model;

public final class Album {

    public final long id;
    public final String title;
    public final String artist;
    public final int year;

    public Album(long id, String title, String artist, int year) {
        this.id = id;
        this.title = title;
        this.artist = artist;
        this.year = year;
    }
}
