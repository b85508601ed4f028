package app.glide.file;

import java.util.Objects;

public final class ArtworkKey {
  public final String songPath;
  public final String path;
  public final long modified;

  public ArtworkKey(long modified, String path, String songPath) {
    this.path = path;
    this.songPath = songPath;
    this.modified = modified;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ArtworkKey)) {
      return false;
    }

    ArtworkKey other = (ArtworkKey) obj;
    // Song path, path and modified decide equality, as the fetcher may read either of the paths.
    return songPath.equals(other.songPath) && path.equals(other.path) && (modified == other.modified); 
  }

  @Override
  public int hashCode() {
    return Objects.hash(songPath, path, modified);
  }

  @Override
  public final String toString() {
    return songPath;
  }
}
