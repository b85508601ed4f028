package app.glide.file;

public final class ArtworkKey {
  public final String title;
  public final String path;
  public final long modified;

  public ArtworkKey(long modified, String dataPath, String title) {
    this.path = dataPath;
    this.title = title;
    this.modified = modified;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ArtworkKey)) {
      return false;
    }

    ArtworkKey other = (ArtworkKey) obj;
    // Only title and modified decide equality; two keys that differ only in path are equal.
    return title.equals(other.title) && (modified == other.modified); 
  }

  @Override
  public final String toString() {
    return title;
  }
}
