/*
 * Serves three callbacks for MainMenuSheet. onActivityResult takes the picked-image result, copies
 * the image into app storage on a background task, and passes the file to accept, which loads it
 * as the profile picture. onNameEntered stores a typed user name and shows it. The "UserInfo"
 * preferences and the "profilePic.jpg" file are the same ones MainMenuSheet reads when it builds
 * its view.
 */
package app.ui.sheets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.solbeto.pulse.R;
import com.solbeto.pulse.TaskRunner;

import java.io.File;
import java.io.InputStream;

import app.callback.Consumer;
import app.ui.dialogs.ContentDialog;
import app.font.compat.TypefaceCompatUtil;
import app.util.ListUtils2;

public final class ImagePickerCallback implements ActivityResultCallback, Consumer, ContentDialog.NameListener {

    public final MainMenuSheet fragment;

    public ImagePickerCallback(MainMenuSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        MainMenuSheet mainMenuSheet = this.fragment;
        File destFile = (File) obj;
        // A null file from a failed copy makes loadProfilePic return at once, so the current
        // picture stays.
        mainMenuSheet.loadProfilePic(destFile);
    }

    @Override
    public void onNameEntered(String str) {
        MainMenuSheet mainMenuSheet = this.fragment;
        SharedPreferences.Editor edit = mainMenuSheet.requireContext().getSharedPreferences("UserInfo", 0).edit();
        edit.putString("UserName", str);
        // apply() writes in the background, and the name is shown right away without waiting for
        // the write.
        edit.apply();
        mainMenuSheet.showUserName(str);
    }

    @Override
    public void onActivityResult(Object obj) {
        MainMenuSheet mainMenuSheet = this.fragment;
        ActivityResult result = (ActivityResult) obj;
        Intent intent = result.getData();
        // -1 is Activity.RESULT_OK. A cancelled pick, a missing intent or an intent with no data
        // URI all end here with an error toast.
        if (result.getResultCode() != -1 || intent == null || intent.getData() == null) {
            ListUtils2.showToast(R.string.toast_select_image_error);
            return;
        }
        Context applicationContext = mainMenuSheet.requireContext().getApplicationContext();
        Uri imageUri = intent.getData();
        ImagePickerCallback imagePickerCallback = new ImagePickerCallback(mainMenuSheet);
        // Copies the picked image in the background and reports the file (null if the copy
        // failed) back through accept
        TaskRunner.execute(() -> {
            // The fixed file name means each new pick overwrites the previous picture.
            File destFile = new File(applicationContext.getFilesDir(), "profilePic.jpg");
            try (InputStream in = applicationContext.getContentResolver().openInputStream(imageUri)) {
                return TypefaceCompatUtil.copyStreamToFile(destFile, in) ? destFile : null;
            }
        }, imagePickerCallback);
    }
}
