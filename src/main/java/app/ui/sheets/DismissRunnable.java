package app.ui.sheets;

/**
 * DrawerOptionListener posts this; run() calls the sheet's dismiss() whatever the type is.
 */
public final class DismissRunnable implements Runnable {

    public final MainMenuSheet fragment;
    public final int type;

    public DismissRunnable(MainMenuSheet fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.dismiss();
    }
}
