/*
 * Builds SQL text for one table from its column names and binds entities into compiled SQLite
 * statements. bindEntity fills the row id, created time and last-modified time at positions 1 to
 * 3, then hands the statement to the subclass's bindValues for the rest. insertAll compiles the
 * insert statement on first use, caches it in insertStatement and reuses it for every item,
 * writing each new row id back into its entity.
 */
package app.database;

import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import app.compat.SqlUtils;
import app.data.table.Entity;
import storage.DatabaseHolder;

import java.util.List;

public abstract class EntityWriter<T extends Entity> {

    public final String insertSql;
    public final String updateSql;
    public final String selectByIdSql;
    public final String deleteSql;
    public final DatabaseHolder helper;
    public SQLiteStatement insertStatement;
    public SQLiteStatement updateStatement;
    public SQLiteStatement deleteStatement;
    public SQLiteStatement deleteAllStatement;

    /**
     * columns needs at least one name, since the last one is read as columns[col_size - 1]; with
     * columns {Id, A, B} insertSql reads INSERT OR <conflict word> INTO t ( Id, A, B ) VALUES ( ?,
     * ?, ? ).
     */
    public EntityWriter(DatabaseHolder helper, String table, String[] columns, int insertConflict, int updateConflict) {
        this.helper = helper;
        int col_size = columns.length;

        StringBuilder cols = new StringBuilder(col_size * 15);
        StringBuilder place_holders = new StringBuilder(col_size * 3);

        for (int i = 0; i < col_size - 1; i++) {
            cols.append(columns[i]).append(", ");
            place_holders.append("?, ");
        }
        cols.append(columns[col_size - 1]);
        place_holders.append("?");
        insertSql = "INSERT OR " + SqlUtils.conflictWord(insertConflict) + " INTO " + table + " ( " + cols + " ) VALUES ( " + place_holders + " )";

        StringBuilder update_values = new StringBuilder(col_size);

        int i = 0;
        while (i < col_size - 1) {
            update_values.append(columns[i++]).append(" = ?, ");
        }

        // The loop leaves i at col_size - 1, so the last column gets no trailing comma; with three
        // columns SET uses positions 1 to 3 and the WHERE Id placeholder is position 4.
        update_values.append(columns[i]).append(" = ?");
        updateSql = "UPDATE OR " + SqlUtils.conflictWord(updateConflict) + " " + table + " SET " + update_values + " WHERE Id = ?";

        selectByIdSql = SqlUtils.selectById(table, "Id");
        deleteSql = "DELETE FROM " + table;
    }

    public abstract int bindValues(SQLiteStatement statement, Entity entity);

    public final int bindEntity(SQLiteStatement statement, T entity) {
        // Long.MIN_VALUE is bound as NULL so the database assigns the row id
        if (entity.rowId == Long.MIN_VALUE) statement.bindNull(1);
        else statement.bindLong(1, entity.rowId);
        statement.bindLong(2, entity.createdTime);
        statement.bindLong(3, entity.lastModifiedTime);
        // bindValues gets the statement with positions 1 to 3 already bound, and its return value
        // is passed back unchanged.
        return bindValues(statement, entity);
    }

    public final SQLiteStatement compileStatement(String sql) {
        // Throws ClassCastException unless helper.openHelper is a SQLiteOpenHelper.
        SQLiteOpenHelper sqLiteOpenHelper = (SQLiteOpenHelper) helper.openHelper;
        return sqLiteOpenHelper.getWritableDatabase().compileStatement(sql);
    }

    public final long[] insertAll(List<T> items) {
        if (insertStatement == null) {
            insertStatement = compileStatement(insertSql);
        }
        SQLiteStatement statement = insertStatement;
        long[] ids = new long[items.size()];
        int i = 0;
        long id;
        for (T item : items) {
            bindEntity(statement, item);
            id = statement.executeInsert();
            // executeInsert returns the new row id, which is stored in ids in list order and in
            // the entity, replacing a Long.MIN_VALUE placeholder; an empty list yields an empty
            // array.
            ids[i++] = item.rowId = id;
        }
        return ids;
    }
}
