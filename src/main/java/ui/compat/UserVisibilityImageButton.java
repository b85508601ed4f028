/*
 * ImageButton that remembers the last visibility callers asked for, separately from what it shows.
 * Public setVisibility records the value. setVisibilityInternal with userVisible false changes
 * what is shown without touching the record, so the button can be hidden for a while and the
 * caller's choice restored later.
 */
package ui.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class UserVisibilityImageButton extends ImageButton {

    public int userSetVisibility;

    public UserVisibilityImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserVisibilityImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts from the visibility inflated from XML attributes.
        userSetVisibility = getVisibility();
    }

    public final void setVisibilityInternal(int visibility, boolean userVisible) {
        super.setVisibility(visibility);
        if (userVisible) userSetVisibility = visibility;
    }

    public final int getUserSetVisibility() {
        return userSetVisibility;
    }

    @Override
    public void setVisibility(int visibility) {
        setVisibilityInternal(visibility, true);
    }
}
