package app.compat;

/**
 * SQL text helpers for the tables and DAOs.
 */
public final class SqlUtils {

    // SQL type of each column type code; Ids are row ids, booleans are stored as 0 or 1 and type 5
    // is a text that one row at most may hold
    public static final String[] COLUMN_TYPES = {null, "INTEGER PRIMARY KEY", "INTEGER", "INTEGER", "TEXT", "TEXT UNIQUE"};
    // Conflict strategies 1 to 5, numbered as in Room's OnConflictStrategy
    public static final String[] CONFLICT_WORDS = {null, "REPLACE", "ROLLBACK", "ABORT", "FAIL", "IGNORE"};

    public static String conflictWord(int strategy) {
        return CONFLICT_WORDS[strategy];
    }

    /**
     * The table constraint, such as a foreign key, follows the columns unless it is null.
     */
    public static String createTableSql(String table, String[] columns, int[] types, String constraint) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" ( ");
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) sql.append(", ");
            sql.append(columns[i]).append(' ').append(COLUMN_TYPES[types[i]]);
        }
        if (constraint != null) sql.append(", ").append(constraint);
        return sql.append(" )").toString();
    }

    public static String selectById(String table, String idColumn) {
        return "SELECT * FROM " + table + " WHERE " + idColumn + " = ?";
    }

    public static String buildDeleteSql(String table, String where) {
        return "DELETE FROM " + table + " WHERE " + where;
    }
}
