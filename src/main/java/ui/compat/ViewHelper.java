/*
 * View utilities: dp conversion, finding a window's content container, mapping integer mode codes
 * to PorterDuff modes, and wiring window insets. applyInsetsListener captures the view's padding
 * once at setup and passes a fresh copy to the listener on every insets dispatch. A listener can
 * therefore add insets to the original padding without values piling up across dispatches. It
 * requests insets at once when the view is attached, or leaves that to a
 * SelfRemovingAttachListener until the first attach.
 */
package ui.compat;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import overlay.ContentOverlay;

import viewsupport.ViewSupport;
import viewsupport.WindowInsetsWrapper;

public final class ViewHelper {

    public static float dpToPx(Context context, int dp) {
        // Example: 8 dp on a screen with density 2.0 gives 16.0 px. The result is a float and is
        // not rounded.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources()
                        .getDisplayMetrics()
        );
    }

    public static ViewGroup getContentRoot(View view) {
        if (view == null) return null;

        View root = view.getRootView();

        // Primary: framework-guaranteed content root
        ViewGroup content = root.findViewById(android.R.id.content);
        if (content != null) return content;

        // Fallback: root itself if it is a ViewGroup
        if (root != view && root instanceof ViewGroup)
            return (ViewGroup) root;

        return null;
    }

    public static ContentOverlay createContentHelper(View host) {
        ViewGroup root = getContentRoot(host);
        // Callers get null when the host has no content root and must check for it.
        if (root == null) return null;
        return new ContentOverlay(root, 1);
    }

    public static PorterDuff.Mode toPorterDuffMode(int mode, PorterDuff.Mode defaultValue) {
        // Codes not listed here fall back to defaultValue. For example, 14 gives MULTIPLY and 0
        // gives defaultValue.
        switch (mode) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;

            case 5:
                return PorterDuff.Mode.SRC_IN;

            case 9:
                return PorterDuff.Mode.SRC_ATOP;

            case 14:
                return PorterDuff.Mode.MULTIPLY;

            case 15:
                return PorterDuff.Mode.SCREEN;

            case 16:
                return PorterDuff.Mode.ADD;

            default:
                return defaultValue;
        }
    }

    public interface InsetsListener {
        WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets, InitialPadding initialPadding);
    }

    public static void applyInsetsListener(View view, InsetsListener listener) {
        // Start and end padding go into left and right, so in a right-to-left layout left holds
        // the visual right padding.
        InitialPadding initial = new InitialPadding(
                ViewSupport.LayoutApi.getPaddingStart(view),
                view.getPaddingTop(),
                ViewSupport.LayoutApi.getPaddingEnd(view),
                view.getPaddingBottom()
        );

        // Each dispatch copies the captured padding, so changes a listener makes to its copy never
        // reach the original.
        ViewSupport.InsetsApi.setOnApplyWindowInsetsListener(view, (v, insets) -> listener.onApplyWindowInsets(v, insets, new InitialPadding(initial)));

        if (ViewSupport.AttachApi.isAttachedToWindow(view)) {
            ViewSupport.InsetsRequestApi.requestApplyInsets(view);
        } else {
            // Insets can only be requested once the view is attached
            view.addOnAttachStateChangeListener(new SelfRemovingAttachListener());
        }
    }

    public static boolean isLayoutRtl(View view) {
        return ViewSupport.LayoutApi.getLayoutDirection(view) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Fields are public and mutable. Each listener call gets its own instance, so edits do not
     * carry over to the next dispatch.
     */
    public static final class InitialPadding {

        public int left;
        public int top;
        public int right;
        public int bottom;

        public InitialPadding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        /**
         * Copies all four values. The parameter named view is another InitialPadding, not a View.
         */
        public InitialPadding(InitialPadding view) {
            left = view.left;
            top = view.top;
            right = view.right;
            bottom = view.bottom;
        }
    }
}
