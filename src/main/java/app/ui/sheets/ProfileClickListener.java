/*
 * Handles taps on the profile area of MainMenuSheet. Type 0, set on the picture, starts an image
 * picker; any other type, set on the name, opens a dialog for entering a name. Both results come
 * back through ImagePickerCallback.
 */
package app.ui.sheets;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.solbeto.pulse.R;

import app.ui.dialogs.ContentDialog;

public final class ProfileClickListener implements View.OnClickListener {

    public final MainMenuSheet fragment;
    public final int type;

    public ProfileClickListener(MainMenuSheet fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                MainMenuSheet mainMenuSheet = this.fragment;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                Intent intent1 = new Intent(Intent.ACTION_PICK);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The chooser's main target is any app answering GET_CONTENT for images. The
                // gallery PICK intent is offered next to it through EXTRA_INITIAL_INTENTS.
                Intent intent2 = Intent.createChooser(intent, mainMenuSheet.getString(R.string.select_image));
                intent2.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent1});
                mainMenuSheet.pickImageLauncher.launch(intent2);
                return;
            default:
                MainMenuSheet mainMenuSheet2 = this.fragment;
                // The dialog is shown first and then configured; its name listener's onNameEntered
                // saves the text and displays it.
                ContentDialog sdd = new ContentDialog(mainMenuSheet2.requireContext());
                sdd.show();
                sdd.setTitle(R.string.enter_your_name);
                sdd.inputField.setHint(R.string.enter_your_name);
                sdd.setNameListener(new ImagePickerCallback(mainMenuSheet2));
        }
    }
}
