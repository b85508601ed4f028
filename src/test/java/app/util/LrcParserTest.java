/*
 * Checks that LrcParser turns an LRC file into timed lines in millisecond order, and returns null
 * for a file that does not exist.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.model.LyricLine;

public class LrcParserTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsTimedLinesSortedByTime() throws Exception {
        File lrc = folder.newFile("song.lrc");
        // The tag line, the blank line, the stamp with no text and the stamp with a three-digit
        // fraction yield no lines. The line with two stamps yields one line per stamp: 01:02.50 is
        // 62 s plus 500 ms, which is 62500.
        Files.write(lrc.toPath(), ("[ti:Song]\n"
                + "[00:12.00][01:02.50]Chorus\n"
                + "\n"
                + "[00:05.10]First\n"
                + "[00:20.00]\n"
                + "[00:01.234]Three-digit fraction\n").getBytes("UTF-8"));
        List<String> lines = new ArrayList<>();
        for (LyricLine line : LrcParser.parseLrcFile(lrc.getPath()))
            lines.add(line.timestamp + " " + line.text);
        assertEquals(List.of("5100 First", "12000 Chorus", "62500 Chorus"), lines);
        assertNull(LrcParser.parseLrcFile(new File(folder.getRoot(), "missing.lrc").getPath()));
    }
}
