package app.model;

/**
 * A stored path, such as a chosen folder, with its row id.
 */
public final class PathItem {

    public final String path;
    public final long id;

    public PathItem(String path, long id) {
        this.path = path;
        this.id = id;
    }
}
