/*
 * Builds its own body, a title-styled TextView above a single-line input, and sets it as the
 * dialog's view, so setTitle writes into that TextView rather than the AlertDialog title; Cancel
 * only closes the dialog, and Save passes the typed text to nameListener.
 */
package app.ui.dialogs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.solbeto.pulse.R;

/**
 * Asks for a line of text, such as a name; saving hands it to the name listener. The title may be
 * set after the dialog is shown.
 */
public final class ContentDialog extends AlertDialog {

    public interface NameListener {
        void onNameEntered(String name);
    }

    public final TextView titleView;
    public final TextInputEditText inputField;
    public NameListener nameListener;

    public ContentDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The padding values are pixels, with none at the bottom edge.
        content.setPadding(48, 48, 48, 0);
        titleView = new TextView(context);
        TextViewCompat.setTextAppearance(titleView, androidx.appcompat.R.style.TextAppearance_AppCompat_Title);
        content.addView(titleView);
        inputField = new TextInputEditText(context);
        inputField.setSingleLine();
        content.addView(inputField);
        setView(content);
        // A null listener gives the button no work beyond closing the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
        // nameListener is read at click time, so it must be set before Save is pressed, even if
        // that is after the dialog is shown.
        setButton(BUTTON_POSITIVE, context.getString(R.string.save), (dialog, which) -> nameListener.onNameEntered(String.valueOf(inputField.getText())));
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setNameListener(NameListener listener) {
        nameListener = listener;
    }
}
