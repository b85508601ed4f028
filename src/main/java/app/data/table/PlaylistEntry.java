/*
 * Row placing one track path at a position inside a playlist identified by playlistId. Equality
 * first passes through PathEntry and Entity, so rowId, path and position must match before
 * playlistId is compared.
 */
package app.data.table;

public final class PlaylistEntry extends PathEntry {

    public static final String[] columnNames = prefixColumns(new String[]{"Playlist_Id", "Track_Path", "Position"});
    public static final int[] columnTypes = prefixTypes(new int[]{3, 4, 3});
    public final long playlistId;

    /**
     * playlistId is fixed at construction, while position stays mutable through PathEntry.
     */
    public PlaylistEntry(String path, int position, long playlistId) {
        super(path, position);
        this.playlistId = playlistId;
    }

    public PlaylistEntry(long rowId, long playlistId, String path, int position, long createdAt, long lastModifiedAt) {
        super(rowId, path, position, createdAt, lastModifiedAt);
        this.playlistId = playlistId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!super.equals(obj) || !(obj instanceof PlaylistEntry)) {
            return false;
        }
        PlaylistEntry other = (PlaylistEntry) obj;
        return playlistId == other.playlistId;
    }
}
