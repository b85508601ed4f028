package util;

/**
 * Maps a change type (1 add, 2 update, 3 remove, 4 move) to its ordinal, 0 to 3.
 */
public final class EnumOrdinals {

    public static int ordinal(int type) {
        return type - 1;
    }
}
