/*
 * Creates the app's SQLite schema the first time the database is opened. It makes six tables,
 * whose column names and types come from the table classes, plus an index on
 * Playlist_Track.Playlist_Id. Foreign keys are turned on in onConfigure, which SQLiteOpenHelper
 * runs on every open before onCreate, so the Playlist_Track cascade rule is enforced. The schema
 * version is 1 and onUpgrade does nothing, so raising the version would leave existing tables as
 * they are.
 */
package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.compat.SqlUtils;

import app.data.table.BlacklistEntry;
import app.data.table.PlayCountEntry;
import app.data.table.MediaEntry;
import app.data.table.PlaylistEntry;
import app.data.table.QueueEntry;
import app.data.table.TrackEntry;

public final class AppSqliteHelper extends SQLiteOpenHelper {

    public AppSqliteHelper(Context context) {
        super(context, "app_database", null, 1);
    }

    @Override
    public final void onConfigure(SQLiteDatabase db) {
        // Without this, SQLite ignores the FOREIGN KEY clause on Playlist_Track and no cascade
        // happens.
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL(SqlUtils.createTableSql(
                "Favorite",
                TrackEntry.columnNames,
                TrackEntry.columnTypes,
                null
        ));

        db.execSQL(SqlUtils.createTableSql(
                "History",
                PlayCountEntry.columnNames,
                PlayCountEntry.columnTypes,
                null
        ));

        db.execSQL(SqlUtils.createTableSql(
                "Playlist",
                MediaEntry.columnNames,
                MediaEntry.columnTypes,
                null
        ));
        // Playlist is created just above, so the referenced table exists. Deleting or changing a
        // playlist Id cascades to its track rows, and the check is deferred to commit, so rows can
        // be written in either order inside a transaction.
        db.execSQL(SqlUtils.createTableSql(
                "Playlist_Track",
                PlaylistEntry.columnNames,
                PlaylistEntry.columnTypes,
                "FOREIGN KEY ( Playlist_Id ) " +
                        "REFERENCES Playlist ( Id ) " +
                        "ON DELETE CASCADE ON UPDATE CASCADE DEFERRABLE INITIALLY DEFERRED"
        ));

        db.execSQL(SqlUtils.createTableSql(
                "Previous_Playlist_Track",
                QueueEntry.columnNames,
                QueueEntry.columnTypes,
                null
        ));

        db.execSQL(SqlUtils.createTableSql(
                "Directory",
                BlacklistEntry.columnNames,
                BlacklistEntry.columnTypes,
                null
        ));

        final String tableName = "Playlist_Track";
        final String[] columns = new String[]{ "Playlist_Id" };
        final StringBuilder cols = new StringBuilder(100);
        // With the single column, the built text is just Playlist_Id, because columns are appended
        // without separators.
        for (String column : columns) cols.append(column);

        // IF NOT EXISTS keeps the statement from failing when the index is already there.
        db.execSQL("CREATE INDEX IF NOT EXISTS Index_PlaylistTrack_Playlist_Id " +
                "ON " + tableName + " ( " + cols + " ) ");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing to do at the moment
    }
}
