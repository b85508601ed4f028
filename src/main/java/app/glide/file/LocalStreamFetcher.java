package app.glide.file;

import android.content.Context;
import android.net.Uri;

import app.util.BitmapUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens artwork as a stream. The source is either a file at key.path, art embedded in the song
 * file at key.songPath, or a content URI in key.path.
 */
public final class LocalStreamFetcher implements DataFetcher<InputStream> {
  public final ArtworkKey key;
  public final Context context;
  public final boolean embedded;
  
  public InputStream stream;

  public LocalStreamFetcher(Context context, ArtworkKey key, boolean embedded) {
    this.context = context;
    this.key = key;
    this.embedded = embedded;
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public void cleanup() {
    // Nothing to release when no stream was opened, and a failure to close is ignored.
    if (stream == null) return;
    try { stream.close(); } catch (IOException ignored) {}
  }

  @Override
  public void cancel() { }

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }

  @Override
  public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
    try{
      // In embedded mode an empty song path means reading the file at key.path; otherwise the art is
      // extracted from the song file.
      if (embedded) {
        if(key.songPath.isEmpty()){
        stream = null;

        try {
          File file = new File(key.path);
          // When the file is missing, stream stays null and the null is passed to onDataReady
          // rather than onLoadFailed.
          if(file.exists())
          stream = new FileInputStream(file);
        } catch (FileNotFoundException ignored) {  }
          
        } else {
          stream = BitmapUtils.extractEmbeddedArt(key.songPath);
        }
      } else {
        
        // Files ending in .TAI are read straight from disk.
        if(key.path.endsWith(".TAI")) {
          stream = null;

        try {
          File file = new File(key.path);
          if(file.exists())
          stream = new FileInputStream(file);
        } catch (FileNotFoundException ignored) {  }
      } else {
        
        // A FileNotFoundException from the resolver goes to onLoadFailed below.
        stream = context.getContentResolver().openInputStream(Uri.parse(key.path));
      } }
      callback.onDataReady(stream);
      } catch (FileNotFoundException oops)
    {
      callback.onLoadFailed(oops);
    }
  }
}
