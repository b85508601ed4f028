package app.text;

/**
 * Receives the text a user entered and confirmed.
 */
public interface TextSubmitListener {

    void addEntry(String input);
}
