package scroll;

/**
 * Gives the section text, such as a first letter, of a list position.
 */
public interface SectionTextProvider {
    String getSectionText(int position);
}
