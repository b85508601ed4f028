/*
 * Checks that a progression ends on the last value its step reaches, counting up, down and across
 * zero, that an empty range yields nothing and equals another empty range, and that a zero step is
 * rejected.
 */
package app.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntProgressionTest {

    static List<Integer> list(Iterable<Integer> p) {
        List<Integer> out = new ArrayList<>();
        for (int i : p) out.add(i);
        return out;
    }

    @Test
    public void endIsAlignedToTheStep() {
        // From 1 by 4 the values are 1, 5, 9; the next, 13, passes 10, so 9 is the end.
        assertEquals(Arrays.asList(1, 5, 9), list(new IntProgression(1, 10, 4)));
        assertEquals(Arrays.asList(10, 6, 2), list(new IntProgression(10, 1, -4)));
        assertEquals(Arrays.asList(-7, -4, -1), list(new IntProgression(-7, 0, 3)));
        assertEquals(Arrays.asList(), list(new IntRange(5, 1)));
        // Both ranges are empty, and empty ranges compare equal whatever their bounds.
        assertEquals(new IntRange(1, 0), new IntRange(5, 2));
        assertThrows(IllegalArgumentException.class, () -> new IntProgression(1, 2, 0));
    }
}
