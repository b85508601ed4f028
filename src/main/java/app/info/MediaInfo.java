package app.info;

/**
 * What the player is on: the track's tags, its file and its length in milliseconds.
 */
public final class MediaInfo {

    public final String title;
    public final String artist;
    public final String album;
    public final String path;
    public final long duration;

    public MediaInfo(String title, String artist, String album, String path, long duration) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
        this.duration = duration;
    }
}
