package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.widget.Toast;

import com.solbeto.pulse.PulseApp;

import java.util.List;

public final class ListUtils2 {

    /**
     * Tells whether a list entry stands for the given item, such as two songs with one path.
     */
    public interface Matcher {
        boolean matches(Object item, Object entry);
    }

    /**
     * The first matching index, or -1 (also for a null list).
     */
    public static int indexOf(Object item, List<?> list, Matcher matcher) {
        if (list == null) return -1;
        for (int i = 0; i < list.size(); i++)
            if (matcher.matches(item, list.get(i))) return i;
        return -1;
    }

    public static int findIndex(Object item, List<?> list, Matcher matcher) {
        return indexOf(item, list, matcher);
    }

    public static int findLastIndex(Object item, List<?> list, Matcher matcher) {
        if (list == null) return -1;
        for (int i = list.size() - 1; i >= 0; i--)
            if (matcher.matches(item, list.get(i))) return i;
        return -1;
    }

    /**
     * Removes the first match and returns where it was, or -1 when nothing matched.
     */
    public static int removeItem(Object item, List<?> list, Matcher matcher) {
        int index = indexOf(item, list, matcher);
        if (index != -1) list.remove(index);
        return index;
    }

    public static String formatDuration(long millis) {
        return TimeUtils.formatDuration(millis);
    }

    public static String getString(int resId) {
        return PulseApp.context.getString(resId);
    }

    public static void showToast(int resId) {
        Toast.makeText(PulseApp.context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The digits of a header value as a number: "~320" gives 320. Text without digits throws.
     */
    public static int parseNumber(String text) {
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    /**
     * The file path of a picked document tree, or null when its id names no volume:
     * "primary:Music/Lyrics" is the Music/Lyrics folder of the shared storage.
     */
    public static String resolvePath(Context context, Uri treeUri) {
        String docId = DocumentsContract.getTreeDocumentId(treeUri);
        int colon = docId.indexOf(':');
        if (colon < 0) return null;
        String volume = docId.substring(0, colon);
        String root = volume.equalsIgnoreCase("primary")
                ? Environment.getExternalStorageDirectory().getPath() : "/storage/" + volume;
        String rest = docId.substring(colon + 1);
        return rest.isEmpty() ? root : root + "/" + rest;
    }
}
