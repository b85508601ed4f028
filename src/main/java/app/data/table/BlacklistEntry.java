/*
 * Represents one row of a path blacklist table: a path plus a flag, with the shared Id and
 * timestamp columns placed in front of its own by Entity's prefix helpers. Two entries are equal
 * only when rowId, path and flag all match.
 */
package app.data.table;

public final class BlacklistEntry extends Entity {

    public static final String[] columnNames = prefixColumns(new String[]{"Path", "Blacklist"});
    public static final int[] columnTypes = prefixTypes(new int[]{5, 2});
    public final String path;
    public final boolean blacklisted;

    public BlacklistEntry(String path) {
        this.path = path;
        // A new entry is always blacklisted; only the full constructor can carry false.
        blacklisted = true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj) || !(obj instanceof BlacklistEntry)) {
            return false;
        }
        BlacklistEntry other = (BlacklistEntry) obj;
        return path.equals(other.path) && blacklisted == other.blacklisted;
    }

    public BlacklistEntry(long rowId, String path, boolean blacklisted, long createdAt, long lastModifiedAt) {
        super(rowId, createdAt, lastModifiedAt);
        this.path = path;
        this.blacklisted = blacklisted;
    }
}
