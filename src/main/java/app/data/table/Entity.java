/*
 * Base for table rows: holds the rowId and the creation and modification times, and builds each
 * table's column name and type arrays by putting the three shared columns first. Identity rests on
 * rowId; subclasses extend equals with their own fields while hashCode stays on rowId alone.
 */
package app.data.table;

public abstract class Entity {

    public long rowId;
    public final long createdTime;
    public long lastModifiedTime;

    public Entity() {
        // Long.MIN_VALUE marks a row not yet given an id; both timestamps start at the same
        // instant.
        rowId = Long.MIN_VALUE;
        createdTime = System.currentTimeMillis();
        lastModifiedTime = createdTime;
    }

    public static int[] prefixTypes(int[] columnTypes) {
        int[] joinedColumnTypes = new int[columnTypes.length + 3];

        // type codes of the Id, Created_Time and Last_Modified_Time columns
        joinedColumnTypes[0] = 1;
        joinedColumnTypes[1] = 3;
        joinedColumnTypes[2] = 3;
        int idx = 3;
        for (int type : columnTypes) {
            joinedColumnTypes[idx++] = type;
        }
        return joinedColumnTypes;
    }

    public static String[] prefixColumns(String[] columnNames) {
        // For {"Path", "Blacklist"} this returns {"Id", "Created_Time", "Last_Modified_Time",
        // "Path", "Blacklist"}, matching prefixTypes by index.
        String[] prefixedColumnNames = new String[columnNames.length + 3];

        prefixedColumnNames[0] = "Id";
        prefixedColumnNames[1] = "Created_Time";
        prefixedColumnNames[2] = "Last_Modified_Time";
        int idx = 3;
        for (String name : columnNames) {
            prefixedColumnNames[idx++] = name;
        }
        return prefixedColumnNames;
    }

    public Entity(long rowId, long createdAt, long lastModifiedAt) {
        this.rowId = rowId;
        this.createdTime = createdAt;
        this.lastModifiedTime = lastModifiedAt;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Entity && rowId == ((Entity) obj).rowId;
    }

    @Override
    public final int hashCode() {
        return Long.valueOf(rowId).hashCode();
    }
}
