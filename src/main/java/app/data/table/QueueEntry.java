/*
 * Row of a play queue: a track path at a position, with no fields of its own, so equality is
 * PathEntry's rowId, path and position check.
 */
package app.data.table;

public final class QueueEntry extends PathEntry {

    public static final String[] columnNames = prefixColumns(new String[]{"Track_Path", "Position"});
    public static final int[] columnTypes = prefixTypes(new int[]{5, 3});

    public QueueEntry(String path, int position) {
        super(path, position);
    }

    public QueueEntry(long rowId, String path, int position, long createdAt, long lastModifiedAt) {
        super(rowId, path, position, createdAt, lastModifiedAt);
    }
}
