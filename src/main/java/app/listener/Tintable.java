package app.listener;

/**
 * Something drawn in the accent color, which it takes again whenever the accent changes.
 */
public interface Tintable {
    void setTintColor(int color);
}
