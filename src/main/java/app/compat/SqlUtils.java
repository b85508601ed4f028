package app.compat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * SQL text helpers for the tables and DAOs, and the small color and link helpers of the views.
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

    /**
     * The color a theme attribute such as android.R.attr.textColorSecondary resolves to.
     */
    public static int resolveColorAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // A color state list, such as the text colors, gives its default color
        return value.resourceId != 0 ? AppCompatResources.getColorStateList(context, value.resourceId).getDefaultColor() : value.data;
    }

    /**
     * The color with its alpha replaced, alpha from 0 to 1.
     */
    public static int withAlpha(int color, float alpha) {
        return (color & 0xFFFFFF) | (Math.round(alpha * 255) << 24);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is no activity needs a new task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
