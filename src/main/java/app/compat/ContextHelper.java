/*
 * Static wrappers over Context calls that choose a platform API by SDK level, plus a color state
 * list lookup backed by a shared cache. getColorStateListCompat first checks
 * ResourceHelper.COLOR_CACHE under ResourceHelper.CACHE_LOCK, keyed by resources and theme and
 * then by resource id. On a miss it reads the resource value, inflates XML lists itself and caches
 * the result, and otherwise defers to the framework. The nested classes group Context calls added
 * in later platform releases, so they should be reached only from level-checked branches or by
 * callers that check the level themselves.
 */
package app.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import app.compat.ColorStateListInflater;
import app.compat.ResourceHelper;

import java.io.File;
import java.util.WeakHashMap;

public class ContextHelper {

    public static final Object LOCK = new Object();

    /**
     * Checks the permission for this process's own pid and uid, so the result is
     * PERMISSION_GRANTED or PERMISSION_DENIED for the running app. A null name is rejected up
     * front with a NullPointerException.
     */
    public static int checkPermissionStatus(Context context, String permission) {
        if (permission == null) throw new NullPointerException("permission must be non-null");
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    public static int getColorCompat(Context context, int id) {
        // From API 23, Context.getColor resolves the color against the context's theme. Earlier
        // levels fall back to the theme-less Resources.getColor.
        if (Build.VERSION.SDK_INT >= 23) return SystemApi.getColorValue(context, id);
        return context.getResources().getColor(id);
    }

    public static ColorStateList getColorStateListCompat(Context context, int id) {
        final Resources resources = context.getResources();
        final Resources.Theme theme = context.getTheme();
        // The outer cache key pairs the Resources with the Theme, so lists made for one theme are
        // not handed to another.
        ResourceHelper.ResourcesKey key = new ResourceHelper.ResourcesKey(resources, theme);
        ColorStateList csl = null;
        ColorStateList cached = null;
        // Reuse a cached list only if it was made for the same configuration and theme
        synchronized (ResourceHelper.CACHE_LOCK) {
            SparseArray<ResourceHelper.CacheEntry> entries = ResourceHelper.COLOR_CACHE.get(key);
            if (entries != null && entries.size() > 0) {
                ResourceHelper.CacheEntry entry = entries.get(id);
                if (entry != null) {
                    // An entry is reused only if the stored configuration equals the current one
                    // and the theme hash matches (a null theme matches only a stored hash of 0). A
                    // stale entry is removed, so the miss below re-inflates and appends a fresh
                    // one.
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0
                            || theme != null && entry.themeHash == theme.hashCode())) {
                        cached = entry.colorStateList;
                    } else {
                        entries.remove(id);
                    }
                }
            }
        }
        if (cached != null) return cached;

        // Each thread reuses one TypedValue instead of allocating one per call; it is created
        // lazily on that thread's first lookup.
        ThreadLocal<TypedValue> tl = ResourceHelper.TYPED_VALUE;
        TypedValue value = tl.get();
        if (value == null) tl.set(value = new TypedValue());

        // resolveRefs is true, so a reference to another resource is followed to its final value
        // before the type check.
        resources.getValue(id, value, true);
        // A plain color value (such as a literal #FF0000) is not XML, so inflation is skipped and
        // the framework path below wraps it. Anything else is parsed as a selector; if inflation
        // throws, the error is logged, csl stays null and the framework handles the id.
        if (!(value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT)) {
            try (XmlResourceParser parser = resources.getXml(id)) {
                csl = ColorStateListInflater.inflate(resources, parser, theme);
            } catch (Exception e) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList," +
                        " leaving it to the framework", e);
            }
        }
        if (csl != null) {
            synchronized (ResourceHelper.CACHE_LOCK) {
                WeakHashMap<ResourceHelper.ResourcesKey, SparseArray<ResourceHelper.CacheEntry>> cache =
                        ResourceHelper.COLOR_CACHE;
                SparseArray<ResourceHelper.CacheEntry> entries = cache.get(key);
                if (entries == null) {
                    entries = new SparseArray<>();
                    cache.put(key, entries);
                }
                // The entry records the configuration and theme at store time; these are what the
                // check above compares against on the next lookup.
                entries.append(id, new ResourceHelper.CacheEntry(csl, key.resources.getConfiguration(), theme));
            }
            return csl;
        }
        // From API 23 the framework call resolves theme attributes; older levels ignore the theme.
        if (Build.VERSION.SDK_INT >= 23) return ResourceHelper.Api23.getColorStateList(resources, id, theme);
        return resources.getColorStateList(id);
    }

    public static void startServiceCompat(Context context, Intent intent) {
        // From API 26, startForegroundService is used, which obliges the started service to call
        // startForeground soon after. Earlier levels use plain startService.
        if (Build.VERSION.SDK_INT >= 26) ForegroundServiceApi
                .startForegroundCompat(context, intent);
        else context.startService(intent);
    }

    public static final class ForegroundServiceApi {

        public static ComponentName startForegroundCompat(Context context, Intent intent) {
            return context.startForegroundService(intent);
        }
    }

    public static final class SystemApi {

        public static int getColorValue(Context context, int id) {
            return context.getColor(id);
        }

        public static <T> T getSystemServiceCompat(Context context, Class<T> serviceClass) {
            return context.getSystemService(serviceClass);
        }

        public static String getSystemServiceNameCompat(Context context, Class<?> serviceClass) {
            return context.getSystemServiceName(serviceClass);
        }
    }

    public static final class StorageApi {

        public static Drawable getDrawableCompat(Context context, int id) {
            return context.getDrawable(id);
        }

        public static File getNoBackupDirectory(Context context) {
            return context.getNoBackupFilesDir();
        }

        public static File getCodeCacheDirectory(Context context) {
            return context.getCodeCacheDir();
        }
    }

    public static final class ExternalStorageApi {
        public static File[] getExternalCacheDirectories(Context context) {
            return context.getExternalCacheDirs();
        }

        public static File[] getExternalFilesDirectories(Context context, String type) {
            return context.getExternalFilesDirs(type);
        }

        public static File[] getObbDirectories(Context context) {
            return context.getObbDirs();
        }
    }

    public static final class ActivityApi {
        public static void startActivitiesCompat(Context context, Intent[] intents, Bundle options) {
            context.startActivities(intents, options);
        }

        public static void startActivityCompat(Context context, Intent intent, Bundle options) {
            context.startActivity(intent, options);
        }
    }
}
