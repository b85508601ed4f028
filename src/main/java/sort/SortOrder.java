/*
 * Sort orders, each tied to a fixed integer value. fromValue maps a stored integer back by a
 * linear search over values() and returns TITLE_ASC for any unmatched integer. Declaration order
 * does not follow the values, so ordinal and value are different numbers.
 */
package sort;

public enum SortOrder {
    TITLE_ASC(3000),
    TITLE_DESC(3001),

    ALBUM_ARTIST_ASC(3010),
    ALBUM_ARTIST_DESC(3011),

    ALBUM_FIRST_YEAR_ASC(3012),
    ALBUM_FIRST_YEAR_DESC(3013),

    TRACK_NUMBER_ASC(3008),
    TRACK_NUMBER_DESC(3009),

    DURATION_ASC(3002),
    DURATION_DESC(3003),

    DATE_ADDED_ASC(3004),
    DATE_ADDED_DESC(3005),

    DATE_MODIFIED_ASC(3006),
    DATE_MODIFIED_DESC(3007),

    FILE_TYPE_FOLDER(3014),
    FILE_TYPE_FILE(3015);

    public final int value;

    SortOrder(int value) {
        this.value = value;
    }

    public static SortOrder fromValue(int value) {
        for (SortOrder o : values()) {
            if (o.value == value) return o;
        }
        return TITLE_ASC;
    }
}
