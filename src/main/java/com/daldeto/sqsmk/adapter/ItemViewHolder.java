/*
 * Row holder that caches child views by id and offers chained setters for text, image resources
 * and Glide-loaded URLs. findView checks a SparseArray first and falls back to findViewById,
 * storing the result. Repeated binds of a recycled row therefore avoid searching the view tree
 * again.
 */
package com.daldeto.sqsmk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daldeto.sqsmk.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    private ItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        views = new SparseArray<>(8);
    }

    public static ItemViewHolder create(Context context, View itemView) {
        return new ItemViewHolder(context, itemView);
    }

    private SparseArray<View> views;

    private Context context;

    /**
     * 获取itemView中的控件
     *
     * @param viewId
     * @return 泛型 View
     **/
    public <T extends View> T findView(int viewId) {
        // A missing id is stored as null, so it is searched again on the next call, and the
        // setters below then throw NullPointerException.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) view;
    }

    public ItemViewHolder setText2(int resId, String text) {
        TextView tv = findView(resId);
        tv.setText(text);
        return this;
    }

    public ItemViewHolder setImageResource2(int resId, int drawableId) {
        ImageView iv = findView(resId);
        iv.setImageResource(drawableId);
        return this;
    }

    /**
     * Shows ic_default_adimage while the URL loads; loadImageNoPlaceholder loads the same way but
     * sets no placeholder.
     */
    public ItemViewHolder loadImage(int resId, String url) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_default_adimage);
        Glide.with(context).load(url).apply(options).into((ImageView) findView(resId));
        return this;
    }

    public ItemViewHolder loadImageNoPlaceholder(int resId, String url) {
        Glide.with(context).load(url).into((ImageView) findView(resId));
        return this;
    }
}
