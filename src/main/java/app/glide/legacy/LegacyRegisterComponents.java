/*
 * Declares the hook through which a module registers components with Glide's Registry.
 */
package app.glide.legacy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface LegacyRegisterComponents {
    void registerComponents(Context context, @NonNull Glide glide, @NonNull Registry registry);
}
