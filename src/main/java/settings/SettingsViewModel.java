package settings;

import androidx.lifecycle.ViewModel;

import com.solbeto.pulse.LiveValue;

/**
 * State of the settings screen: the page shown, whether the loading dialog shows, and a toast to
 * show (a string resource).
 */
public final class SettingsViewModel extends ViewModel {

    public PreferenceType currentPage;
    public final LiveValue<Boolean> dialogState = new LiveValue<>();
    public final LiveValue<Integer> toastMessage = new LiveValue<>();

    public void setCurrentPage(PreferenceType page) {
        currentPage = page;
    }
}
