package app.adapters.home;

import app.list.BaseViewHolder;
import app.list.MutableListAdapter;

/**
 * A home section shown as a list; CallbackDispatcher hands it each loaded list (setItems). No
 * screen of this program has a home page yet, so no row is given here.
 */
public abstract class HomeListAdapter<D> extends MutableListAdapter<D, BaseViewHolder<D>> {
}
