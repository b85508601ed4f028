package app.glide.file;

import java.util.Objects;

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
    // Title, path and modified decide equality, as the fetcher may read either title or path.
    return title.equals(other.title) && path.equals(other.path) && (modified == other.modified); 
  }

  @Override
  public int hashCode() {
    return Objects.hash(title, path, modified);
  }

  @Override
  public final String toString() {
    return title;
  }
}
