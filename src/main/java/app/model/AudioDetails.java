package app.model;

/**
 * A file's audio header: bit rate in kbps, sample rate in Hz and the file size in bytes.
 */
public final class AudioDetails {

    public final String format;
    public final String channels;
    public final long bitRate;
    public final int sampleRate;
    public final long size;

    public AudioDetails(String format, String channels, long bitRate, int sampleRate, long size) {
        this.format = format;
        this.channels = channels;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.size = size;
    }
}
