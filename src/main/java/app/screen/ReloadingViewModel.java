package app.screen;

/**
 * A model that reads its data again when TouchHandler (any kind but 1) is told the data changed.
 */
public interface ReloadingViewModel {

    void reload();
}
