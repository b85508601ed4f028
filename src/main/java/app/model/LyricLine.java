package app.model;

/**
 * One line of lyrics and the time, in milliseconds, it starts at.
 */
public final class LyricLine {

    public final String text;
    public final long timestamp;

    public LyricLine(String text, long timestamp) {
        this.text = text;
        this.timestamp = timestamp;
    }
}
