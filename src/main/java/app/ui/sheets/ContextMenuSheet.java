/*
 * Builds a bottom-sheet menu from a title and a list of option categories. onCreateView inflates
 * the sheet, then onViewCreated fills its root with a header row for each titled category,
 * followed by one clickable row per option. Each row gets a ClickHandler holding this sheet and
 * its option. The row whose option id equals selectedId gets a rounded background and is kept, so
 * applyTint can recolor it later. The orientation seen at build time is stored, and a later
 * configuration change with a different one dismisses the sheet.
 */
package app.ui.sheets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solbeto.pulse.R;

import java.util.Collections;
import java.util.List;

import app.compat.SqlUtils;
import app.function.ItemListener;
import app.model.MenuCategory;
import app.model.MenuOption;
import app.ui.base.BaseSheet;
import app.ui.handlers.ClickHandler;

public class ContextMenuSheet extends BaseSheet {

    public final String title;
    public final List<MenuCategory> categories;
    public final ItemListener listener;
    public final int selectedId;

    public View selectedItemView;
    public int orientation;

    /**
     * The framework needs this no-argument form to recreate the fragment. It gives an empty title,
     * no categories, a null listener and a selectedId of -1, so no row is marked unless an
     * option's id is -1.
     */
    public ContextMenuSheet() {
        this("", Collections.emptyList(), null, -1);
    }

    public ContextMenuSheet(String title, List<MenuCategory> categories, ItemListener listener, int selectedId) {
        this.title = title;
        this.categories = categories;
        this.listener = listener;
        this.selectedId = selectedId;
    }

    @Override
    public void applyTint(int color) {
        // This is null when no row matched selectedId or before the rows are built, so tinting
        // then does nothing.
        if (selectedItemView == null) return;
        selectedItemView.setBackgroundTintList(ColorStateList.valueOf(
                SqlUtils.withAlpha(color, 0.2f)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Context context = getContext();
        if (context == null) {
            // Without a context the sheet calls dismiss() and builds no rows.
            dismiss();
            return;
        }

        orientation = context.getResources().getConfiguration().orientation;
        LinearLayout root = view.findViewById(R.id.context_menu_root);

        ((TextView) view.findViewById(R.id.context_menu_title)).setText(title);

        LayoutInflater inflater = LayoutInflater.from(context);
        for (MenuCategory menuCategory : categories) {
            // A category with an empty title adds no header, and its options follow the previous
            // rows directly.
            if (!menuCategory.title.isEmpty()) {
                TextView categoryView = (TextView) inflater.inflate(R.layout.item_menu_category, root, false);
                categoryView.setText(menuCategory.title);
                root.addView(categoryView);
            }

            for (MenuOption item : menuCategory.items) {
                // The row is inflated without attaching so that root's layout params apply, then
                // it is added explicitly at the end of the loop.
                View contextMenuItem = inflater.inflate(R.layout.item_menu, root, false);
                contextMenuItem.setOnClickListener(new ClickHandler(22, this, item));
                if (item.id == selectedId) {
                    selectedItemView = contextMenuItem;
                    contextMenuItem.setBackgroundResource(R.drawable.shape_rounded_rectangle);
                }
                TextView itemText = contextMenuItem.findViewById(R.id.category_menu_item);
                itemText.setText((String) item.title);
                // Only the left drawable is set; an iconRes of 0 leaves the row without an icon.
                itemText.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
                root.addView(contextMenuItem);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The menu layout is built for one orientation, so close it on rotation
        if (orientation != newConfig.orientation) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bsd_context_menu, container, false);
    }
}
