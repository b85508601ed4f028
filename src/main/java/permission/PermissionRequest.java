package permission;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import app.callback.Consumer;

/**
 * Hands the result of a request for several permissions on as one Boolean: true when every one
 * was granted. kind 2, the only one, is that all-granted reading; an empty result (a request cut
 * short) counts as denied.
 */
public final class PermissionRequest implements ActivityResultCallback<Map<String, Boolean>> {

    public final Consumer callback;

    public PermissionRequest(Consumer callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        callback.accept(!result.isEmpty() && !result.containsValue(false));
    }
}
