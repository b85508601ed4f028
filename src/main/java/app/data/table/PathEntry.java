/*
 * Base for rows keyed by a path at a position, extended by the playlist, queue, track and
 * play-count rows. Its equals adds path and position to Entity's rowId check, and subclasses build
 * on it.
 */
package app.data.table;

public abstract class PathEntry extends Entity {

    public final String path;
    public int position;

    public PathEntry(String path, int position) {
        this.path = path;
        this.position = position;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj) || !(obj instanceof PathEntry)) {
            return false;
        }
        PathEntry other = (PathEntry) obj;
        return path.equals(other.path) && position == other.position;
    }

    public PathEntry(long rowId, String path, int position, long createdAt, long lastModifiedAt) {
        super(rowId, createdAt, lastModifiedAt);
        this.path = path;
        this.position = position;
    }
}
