/*
 * Row holding a track path and position with no extra fields; equality comes from PathEntry.
 */
package app.data.table;

public final class TrackEntry extends PathEntry {

    public static final String[] columnNames = prefixColumns(new String[]{"Track_Path", "Position"});
    public static final int[] columnTypes = prefixTypes(new int[]{5, 3});

    /**
     * A new track starts at position 0.
     */
    public TrackEntry(String path) {
        super(path, 0);
    }

    public TrackEntry(long rowId, String path, int position, long createdAt, long lastModifiedAt) {
        super(rowId, path, position, createdAt, lastModifiedAt);
    }
}
