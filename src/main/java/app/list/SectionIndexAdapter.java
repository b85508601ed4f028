package app.list;

import scroll.SectionTextProvider;

/**
 * Provides a section index in a list adapter
 *
 * @param <D>    Data object in list
 * @param <SVH> ViewHolder for D
 */
public abstract class SectionIndexAdapter<D, SVH extends BaseViewHolder<D>> extends MutableListAdapter<D, SVH> implements SectionTextProvider {

    /**
     * The section text for a position comes from sectionOf, which returns an empty string unless
     * overridden.
     */
    @Override
    public final String getSectionText(int position) {
        return sectionOf(getItem(position));
    }

    public String sectionOf(D object) {
        return "";
    }

    /**
     * Returns at most one character, so an empty string gives an empty string.
     */
    public static String firstChar(String string ) {
        return string.substring(0, Math.min(1, string.length()));
    }

}
