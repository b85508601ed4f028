/*
 * Declares the hook through which a module adjusts a GlideBuilder.
 */
package app.glide.legacy;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface LegacyApplyOptions {
    void applyOptions(Context context, @NonNull GlideBuilder glideBuilder);
}
