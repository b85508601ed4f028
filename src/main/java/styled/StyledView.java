package styled;

/**
 * A view that styles itself from the current accent (ThemeManager.accentColor) when refreshed.
 */
public interface StyledView {
    void refreshStyle();
}
