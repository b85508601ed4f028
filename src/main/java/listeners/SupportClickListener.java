/*
 * Opens a UPI payment link from the support page.
 */
package listeners;

import android.view.View;

import app.compat.SqlUtils;
import settings.SupportFragment;

/**
 * The support page's UPI row (kind 10): opens a UPI payment app.
 */
public final class SupportClickListener implements View.OnClickListener {

    public final int kind;
    public final SupportFragment fragment;

    public SupportClickListener(int kind, SupportFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment must still be attached when the row is tapped, since requireContext throws
        // otherwise.
        SqlUtils.openUrl(fragment.requireContext(), "upi://pay?pa=exampledev@upi&pn=ExampleDev&cu=INR");
    }
}
