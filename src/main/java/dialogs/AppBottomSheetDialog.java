package dialogs;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A bottom sheet dialog whose callback sets up the sheet's behavior, such as its state, each time
 * it starts.
 */
public class AppBottomSheetDialog extends BottomSheetDialog {

    public interface BehaviorCallback {
        void setupSheet(BottomSheetBehavior behavior);
    }

    public final BehaviorCallback callback;

    public AppBottomSheetDialog(Context context, BehaviorCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onStart() {
        super.onStart();
        callback.setupSheet(getBehavior());
    }
}
