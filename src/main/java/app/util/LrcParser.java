/*
 * Turns LRC lyric text into timestamped lines. parseLrcLine handles one line, which may start with
 * several time tags and yields one entry per tag, all with the same text. parseLrcFile runs it
 * over every line of a file, gathers the entries and orders them with an IndexedComparator.
 */
package app.util;

import sorting.IndexedComparator;

import app.model.LyricLine;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LrcParser {

    public static ArrayList<LyricLine> parseLrcLine(String lrc) {
        // Ignore empty lines
        if (lrc.trim().isEmpty()) return null;

        // The whole line must match: one or more tags with exactly two digits in each field, then
        // any text. Tags with three-digit fractions or no fraction, and non-numeric tags, make the
        // line return null.
        final Pattern linePattern = Pattern.compile("((\\[\\d{2}:\\d{2}\\.\\d{2}])+)(.*)");
        final Matcher lineMatcher = linePattern.matcher(lrc);
        if (!lineMatcher.matches()) {
            return null;
        }

        final String timestampList = lineMatcher.group(1);
        final String text = lineMatcher.group(3);

        // Handle missing timestamps or null or empty text
        if (timestampList == null || text == null || text.isEmpty()) return null;

        final Pattern timeTagPattern = Pattern.compile("\\[(\\d{2}):(\\d{2})\\.(\\d{2})]");
        final Matcher timeTagMatcher = timeTagPattern.matcher(timestampList);
        final ArrayList<LyricLine> result = new ArrayList<>();
        while (timeTagMatcher.find()) {
            final String minutes = timeTagMatcher.group(1);
            final String seconds = timeTagMatcher.group(2);
            final String fractions = timeTagMatcher.group(3);

            // Skip parsing timestamp if any part is missing
            if (minutes == null || seconds == null || fractions == null) continue;

            // Example: [01:23.45] gives 1*60000 + 23*1000 + 45*10 = 83450 ms. The fraction is read
            // as hundredths, so each unit is 10 ms.
            final long timestamp = Long.parseLong(minutes) * 60 * 1000L +
                    Long.parseLong(seconds) * 1000L + Long.parseLong(fractions) * 10L;
            result.add(new LyricLine(text, timestamp));
        }
        return result;
    }

    public static ArrayList<LyricLine> parseLrcFile(String path) {
        File file = new File(path);
        // A missing file or a read error gives null, but a readable file with no timed lines gives
        // an empty list.
        if (!file.exists()) return null;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            ArrayList<LyricLine> temp = new ArrayList<>();

            while ((line = reader.readLine()) != null) {
                ArrayList<LyricLine> lyrics = parseLrcLine(line);
                if (lyrics != null && !lyrics.isEmpty()) temp.addAll(lyrics);
            }
            // A line with several tags adds entries that sit apart from their neighbours in time,
            // so the combined list is ordered before returning.
            Collections.sort(temp, new IndexedComparator(7));
            return temp;
        } catch (IOException e) {
            return null;
        }
    }

}
