package app.format;

/**
 * Turns a slider's value into the text it shows.
 */
public interface ValueFormatter {
    String formatValue(float value);
}
