/*
 * Lists the ten preset accents as circles in a five-column grid and passes the adapter the index
 * of the preset equal to the current accent, so that circle starts marked; taps reach a
 * CallbackDispatcher of kind 27 that holds this sheet.
 */
package app.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;

import java.util.ArrayList;

import app.adapters.home.AccentAdapter;
import app.dispatch.CallbackDispatcher;
import app.theme.ThemeManager;
import app.ui.base.BaseSheet;
import app.model.AccentItem;

/**
 * The preset accent chooser; CallbackDispatcher.onItemSelected saves and applies a picked accent.
 */
public class AccentPickerDialog extends BaseSheet {

    public static final int[] PRESETS = {0xFF1E88E5, 0xFFE53935, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA,
            0xFF00897B, 0xFFD81B60, 0xFF3949AB, 0xFFFDD835, 0xFF6D4C41};

    public AccentAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_accent_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ArrayList<AccentItem> items = new ArrayList<>();
        int selected = -1;
        for (int color : PRESETS) {
            // The list size before the add is this color's index, so an accent equal to the third
            // preset sets selected to 2; an accent matching no preset leaves it at -1.
            if (color == ThemeManager.accentColor) selected = items.size();
            items.add(new AccentItem(color));
        }
        adapter = new AccentAdapter(new CallbackDispatcher(27, this), selected);
        adapter.setItems(items);
        RecyclerView list = view.findViewById(R.id.accent_list);
        // Five columns put the ten presets in two rows of five.
        list.setLayoutManager(new GridLayoutManager(requireContext(), 5));
        list.setAdapter(adapter);
    }

    // The circles show their own colors.
    @Override
    public void applyTint(int color) {
    }
}
