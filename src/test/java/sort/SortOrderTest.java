/*
 * Checks that SortOrder.fromValue maps a known stored value back to its constant and gives
 * TITLE_ASC for a value it does not know.
 */
package sort;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SortOrderTest {

    @Test
    public void fromValueFindsStoredValueElseTitle() {
        assertEquals(SortOrder.TRACK_NUMBER_DESC, SortOrder.fromValue(3009));
        assertEquals(SortOrder.TITLE_ASC, SortOrder.fromValue(42));
    }
}
