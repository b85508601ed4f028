/*
 * Home cards whose option id doubles as an index into SCREENS. bind stores the MenuOption and
 * shows its title, and a click starts the activity at that index.
 */
package app.adapters.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solbeto.pulse.R;
import com.solbeto.pulse.activities.playlist.PlayingQueuePlaylist;
import com.solbeto.pulse.playlist.standard.FavoriteActivity;
import com.solbeto.pulse.playlist.standard.HistoryActivity;

import app.list.BaseViewHolder;
import app.list.MutableListAdapter;
import app.model.MenuOption;

/**
 * Home's standard playlists as cards; CallbackDispatcher hands it the list (setItems). A card opens
 * the screen of its option id.
 */
public final class HomeGridAdapter extends MutableListAdapter<MenuOption, HomeGridAdapter.CardHolder> {

    // The screens by option id: the current queue, the favorites, the recently played songs
    public static final Class<?>[] SCREENS = {PlayingQueuePlaylist.class, FavoriteActivity.class, HistoryActivity.class};

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_home_card, parent, false));
    }

    public static final class CardHolder extends BaseViewHolder<MenuOption> implements View.OnClickListener {
        /**
         * Kept from bind, so the click uses the option the card currently shows.
         */
        public MenuOption option;

        public CardHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * The card layout's root view has to be a TextView, since bind casts itemView to set the
         * title.
         */
        @Override
        public void bind(MenuOption data) {
            option = data;
            ((TextView) itemView).setText(data.title);
        }

        @Override
        public void recycle() {
        }

        @Override
        public void onClick(View view) {
            // Option id 1 opens the favorites screen. An id outside 0 to 2, such as 3, throws
            // ArrayIndexOutOfBoundsException.
            view.getContext().startActivity(new Intent(view.getContext(), SCREENS[option.id]));
        }
    }
}
