package config;

import android.os.Build;

/**
 * Which storage permissions the start screen asks for on this device.
 */
public final class PermissionFlags {

    // Android 13 replaced read access to storage with the media permissions.
    public static final boolean useMediaPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    // From Android 10 on, shared storage is written through the media store, without write access.
    public static final boolean readOnlyStorage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
}
