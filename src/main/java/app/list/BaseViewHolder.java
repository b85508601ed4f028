/*
 * Base row holder for list adapters: bind shows one data item in the row, and recycle releases row
 * state when the row is reused.
 */
package app.list;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder<D> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(D data);

    public abstract void recycle();

}
