/*
 * A main menu bottom sheet showing the user's picture and name, settings and equalizer entries,
 * and two shortcut icons. The constructor registers two result launchers. onViewCreated loads the
 * saved picture and name, then attaches ProfileClickListener, DrawerOptionListener and
 * ShortcutListener instances, each holding a type that picks its action. Those listeners call back
 * into the launchers. ImagePickerCallback calls loadProfilePic and showUserName again when a new
 * image or name arrives. applyTint only refreshes the shortcut views.
 */
package app.ui.sheets;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.textview.MaterialTextView;
import com.solbeto.pulse.R;
import com.solbeto.pulse.views.custom.IconView;

import java.io.File;

import app.compat.SqlUtils;
import theming.ThemeHelper;
import app.ui.base.BaseSheet;
import app.ui.listeners.ListenerAdapter;
import app.ui.views.ShortcutView;

public class MainMenuSheet extends BaseSheet {

    public static final int DEFAULT_VALUE = 0;

    public final ActivityResultLauncher<Intent> pickImageLauncher;
    public final ActivityResultLauncher<Intent> equalizerLauncher;

    public ImageView userLogo;
    public MaterialTextView userName;
    public ShortcutView[] shortcutViews;

    /**
     * registerForActivityResult must be called before the fragment is created, which is why both
     * launchers are registered in the constructor.
     */
    public MainMenuSheet() {
        ActivityResultContracts.StartActivityForResult equalizerContract = new ActivityResultContracts.StartActivityForResult();
        equalizerLauncher = registerForActivityResult(equalizerContract, new ListenerAdapter(1));

        ActivityResultContracts.StartActivityForResult pickImageContract = new ActivityResultContracts.StartActivityForResult();
        pickImageLauncher = registerForActivityResult(pickImageContract, new ImagePickerCallback(this));
    }

    @Override
    public void applyTint(int color) {
        ThemeHelper.refreshViews(shortcutViews);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = getContext();
        // Without a context nothing is bound, so userLogo, userName and shortcutViews stay null.
        if (context == null) return;

        userLogo = view.findViewById(R.id.drawer_user_logo);
        // If no picture was ever saved, the file is missing and loadProfilePic shows the default
        // avatar instead.
        loadProfilePic(new File(context.getFilesDir().getAbsolutePath(), "profilePic.jpg"));
        userName = view.findViewById(R.id.drawer_user_name);
        // Selecting the view lets a marquee-ellipsized TextView scroll, if the layout enables
        // marquee.
        userName.setSelected(true);
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInfo", 0);
        // A name saved by onNameEntered takes priority; otherwise the def_user_name string is
        // shown.
        showUserName(sharedPreferences.getString("UserName", context.getString(R.string.def_user_name)));

        userLogo.setOnClickListener(new ProfileClickListener(this, 0));

        userName.setOnClickListener(new ProfileClickListener(this, 1));

        view.findViewById(R.id.drawer_option_settings).setOnClickListener(new DrawerOptionListener(this, view, 0));

        view.findViewById(R.id.drawer_option_equalizer).setOnClickListener(new DrawerOptionListener(this, view, 1));

        IconView gameShortcut = view.findViewById(R.id.shortcut_game);
        gameShortcut.setOnClickListener(new ShortcutListener(context, 0));
        IconView quizShortcut = view.findViewById(R.id.shortcut_quiz);
        quizShortcut.setOnClickListener(new ShortcutListener(context, 1));
        this.shortcutViews = new ShortcutView[]{
                gameShortcut,
                quizShortcut,
        };
    }

    /**
     * A null file is ignored and leaves the current image in place. userLogo must already be
     * bound, since both Glide paths load into it.
     */
    public void loadProfilePic(File file) {
        if (file == null) return;
        if (!file.exists()) {
            Glide.with(this).asDrawable()
                    .load(R.drawable.def_avatar).into(userLogo);
            return;
        }
        // The file's modification time is the cache signature, so a replaced picture is reloaded
        Glide.with(this).asDrawable()
                .load(file).signature(new ObjectKey(file.lastModified()))
                .centerCrop().into(this.userLogo);
    }

    public void showUserName(String userNameStr) {
        String msgWelcome = getString(R.string.welcome);
        // Example: with a welcome string of length 7, both spans cover indexes 0 to 7. The
        // greeting is drawn at 60% size in the theme's secondary text color, and the name on the
        // next line keeps the default style.
        SpannableStringBuilder ssb = new SpannableStringBuilder(msgWelcome + System.lineSeparator() + userNameStr);
        RelativeSizeSpan rsp = new RelativeSizeSpan(0.6F);
        ForegroundColorSpan fgcp = new ForegroundColorSpan(SqlUtils.resolveColorAttr(requireContext(), android.R.attr.textColorSecondary));
        // Spanned.SPAN_INCLUSIVE_EXCLUSIVE: text inserted at the start takes the span, while
        // text inserted at its end does not.
        ssb.setSpan(rsp, 0, msgWelcome.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(fgcp, 0, msgWelcome.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        userName.setText(ssb);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_main_activity_menu, container, false);
    }
}
