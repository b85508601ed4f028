/*
 * Abstract Glide module base whose applyOptions and init do nothing, so subclasses override only
 * what they need; registerComponents is inherited and also empty.
 */
package app.glide.legacy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

public abstract class GlideModuleAdapter extends LegacyGlideModuleBase implements LegacyApplyOptions, GlideModule {

    @Override
    public void applyOptions(Context context, @NonNull GlideBuilder glideBuilder) {
    }

    public void init() {
    }
}
