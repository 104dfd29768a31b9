/*
 * Supplies RecyclerView rows from a list using one layout id. onCreateViewHolder inflates that
 * layout into an ItemViewHolder. onBindViewHolder installs click and long-click listeners, then
 * calls the subclass's convert with the item, its position and the enabled flag. The adapter keeps
 * the RecyclerView it is attached to, and the listeners use it to find the row's current adapter
 * position when clicked.
 */
package com.daldeto.sqsmk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base adapter for lists that use one item layout. Subclasses fill each row in convert. Click and
 * long-click listeners get the row position from the attached RecyclerView.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    private Context context;
    private int layoutId;

    private LayoutInflater inflater;
    /**
     * Stored as given, so removeItem also changes the caller's list. null is allowed and gives
     * zero items.
     */
    private List<T> items;

    private OnItemClickListener itemClickListener;

    private OnItemLongClickListener itemLongClickListener;

    /**
     * Non-null only between attach and detach; the click listeners do nothing while it is null.
     */
    private RecyclerView recyclerView;

    private boolean enabled;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast requires every holder to come from inflateViewHolder.
        bindViewHolder((ItemViewHolder)viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    /**
     * items.remove(position) throws IndexOutOfBoundsException for a position outside 0..size-1,
     * and in that case nothing is notified.
     */
    public void removeItem(int position){
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 适配器行为的回调定义
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /**
     * 适配器行为的回调定义
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, View itemView, int position);
    }

    public BaseRecyclerAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(layoutId, parent, false);
        return ItemViewHolder.create(context, itemView);
    }

    /**
     * Listeners are replaced on every bind because holders are recycled across positions.
     */
    public void bindViewHolder(ItemViewHolder holder, final int position) {

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && v != null && recyclerView != null) {
                    // The position is looked up at click time rather than taken from the bound
                    // position, so it still matches the clicked row after removeItem shifts rows.
                    // It can be RecyclerView.NO_POSITION while the row is being removed.
                    int position = recyclerView.getChildAdapterPosition(v);
                    itemClickListener.onItemClick(recyclerView, v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null && v != null && recyclerView != null) {
                    int position = recyclerView.getChildAdapterPosition(v);
                    itemLongClickListener.onItemLongClick(recyclerView, v, position);
                    // Consumes the long press only when a listener received it; returning false
                    // leaves the event unconsumed.
                    return true;
                }
                return false;
            }
        });
        convert(holder, items.get(position), position, enabled);
    }

    public abstract void convert(ItemViewHolder holder, T item, int position, boolean enabled);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached while items is null.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
