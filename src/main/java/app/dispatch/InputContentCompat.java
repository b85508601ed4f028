/*
 * Holds content committed by an input method: a content URI, its MIME description and an optional
 * link URI. On API 25 and higher it delegates to the platform InputContentInfo. Below that,
 * BaseImpl stores the three values itself, requestPermission does nothing and getInfo returns
 * null. CallbackDispatcher.commitContent reads these values to build the payload for the target
 * view.
 */
package app.dispatch;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

/*
 * Holds the content committed by an input method, backed by the platform object where available.
 */
public final class InputContentCompat {

    /**
     * Chosen once in the constructor and never replaced.
     */
    public final InputContentInfoImpl impl;

    public InputContentCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            impl = new Api25Impl(contentUri, description, linkUri);
        } else {
            impl = new BaseImpl(contentUri, description, linkUri);
        }
    }

    /**
     * Wraps an existing platform-backed implementation without an API level check.
     */
    public InputContentCompat(Api25Impl inputContentInfo) {
        impl = inputContentInfo;
    }

    /**
     * The common surface both implementations provide; getInfo exposes the platform object as a
     * plain Object.
     */
    public interface InputContentInfoImpl {
        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        void requestPermission();

        Object getInfo();
    }

    public static final class Api25Impl implements InputContentInfoImpl {

        public final InputContentInfo info;

        public Api25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * The argument must be an InputContentInfo, or the cast throws ClassCastException.
         */
        public Api25Impl(Object inputContentInfo) {
            info = (InputContentInfo) inputContentInfo;
        }

        @Override
        public Uri getContentUri() {
            return info.getContentUri();
        }

        @Override
        public ClipDescription getDescription() {
            return info.getDescription();
        }

        @Override
        public Uri getLinkUri() {
            return info.getLinkUri();
        }

        @Override
        public void requestPermission() {
            info.requestPermission();
        }

        @Override
        public Object getInfo() {
            return info;
        }
    }

    public static final class BaseImpl implements InputContentInfoImpl {

        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public BaseImpl(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public Uri getContentUri() {
            return contentUri;
        }

        @Override
        public ClipDescription getDescription() {
            return description;
        }

        @Override
        public Uri getLinkUri() {
            return linkUri;
        }

        @Override
        public void requestPermission() {
            // No-op.
        }

        @Override
        public Object getInfo() {
            return null;  // No InputContentInfo object for API 24 or below.
        }
    }

}
