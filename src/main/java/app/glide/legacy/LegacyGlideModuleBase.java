/*
 * Supplies a do-nothing registerComponents so subclasses need not implement it.
 */
package app.glide.legacy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class LegacyGlideModuleBase implements LegacyRegisterComponents {

    @Override
    public void registerComponents(Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
