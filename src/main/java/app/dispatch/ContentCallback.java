package app.dispatch;

import android.os.Bundle;

/**
 * Content an input method commits to a view (InputConnectionCompat's OnCommitContentListener over
 * InputContentCompat); true when it was taken.
 */
public interface ContentCallback {
    boolean commitContent(InputContentCompat inputContentInfo, int flags, Bundle opts);
}
