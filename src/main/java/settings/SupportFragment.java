/*
 * Builds the support page. Three link rows open shortcuts through ShortcutListener with the codes
 * 7, 8 and 9. A fourth row uses SupportClickListener with code 10, but it is shown only when the
 * locale's country name reads India. All four rows are kept so a theme position change can refresh
 * them.
 */
package settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solbeto.pulse.R;
import com.solbeto.pulse.views.custom.IconView;

import listeners.SupportClickListener;
import app.ui.sheets.ShortcutListener;
import styled.StyledView;
import theming.ThemeHelper;

public class SupportFragment extends BaseSettingsFragment {

    public static final int defaultValue = 0;
    public StyledView[] linkViews;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_support, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // requireContext throws if the fragment is detached, so it is fetched once here while the
        // view is being set up.
        Context context = requireContext();

        IconView rateUsView = view.findViewById(R.id.rate_us);
        rateUsView.setOnClickListener(new ShortcutListener(context, 7));

        IconView bmcView = view.findViewById(R.id.bmc);
        bmcView.setOnClickListener(new ShortcutListener(context, 8));

        IconView paypalView = view.findViewById(R.id.paypal);
        paypalView.setOnClickListener(new ShortcutListener(context, 9));

        // getDisplayCountry renders the name in the default display language, so the check below
        // compares that display text, not a country code.
        String countryName = getResources().getConfiguration().locale.getDisplayCountry();
        IconView upiView = view.findViewById(R.id.upi);
        // Outside that match the row is hidden and gets no listener.
        if (!countryName.equalsIgnoreCase("India")) upiView.setVisibility(View.GONE);
        else upiView.setOnClickListener(new SupportClickListener(10, this));

        // The UPI row is included even when it is hidden.
        this.linkViews = new StyledView[]{rateUsView, bmcView, paypalView, upiView};
    }

    @Override
    public final int getTitleResId() {
        return R.string.support_development;
    }

    @Override
    public final String getFragmentTag() {
        return "SettingsSupportFragment";
    }

    @Override
    public final void onPositionChanged(int newPosition) {
        ThemeHelper.refreshViews(linkViews);
    }
}
