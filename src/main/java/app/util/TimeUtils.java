package app.util;

import java.util.Locale;

public final class TimeUtils {

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on: 65000 gives "1:05", 3725000 "1:02:05".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0)
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
