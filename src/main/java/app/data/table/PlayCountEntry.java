/*
 * Row counting plays of one track path; a new entry starts at one play and position 0. Equality
 * requires the same rowId, path and position through PathEntry, then the same playCount.
 */
package app.data.table;

public final class PlayCountEntry extends PathEntry {

    /**
     * Columns follow the shared three as Play_Count, Track_Path, Position, an order that differs
     * from the full constructor's parameters.
     */
    public static final String[] columnNames = prefixColumns(new String[]{"Play_Count", "Track_Path", "Position"});
    public static final int[] columnTypes = prefixTypes(new int[]{3, 5, 3});
    public int playCount;

    public PlayCountEntry(String path) {
        super(path, 0);
        playCount = 1;
    }

    public PlayCountEntry(long rowId, String path, int playCount, int position, long createdAt, long lastModifiedAt) {
        super(rowId, path, position, createdAt, lastModifiedAt);
        this.playCount = playCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj) || !(obj instanceof PlayCountEntry)) {
            return false;
        }
        PlayCountEntry other = (PlayCountEntry) obj;
        return playCount == other.playCount;
    }
}
