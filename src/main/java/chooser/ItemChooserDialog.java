package chooser;

import android.content.Context;

import dialogs.AppBottomSheetDialog;

/**
 * A bottom sheet dialog of items to choose one from; each item's click closes it.
 */
public final class ItemChooserDialog extends AppBottomSheetDialog {

    public ItemChooserDialog(Context context, BehaviorCallback callback) {
        super(context, callback);
    }
}
