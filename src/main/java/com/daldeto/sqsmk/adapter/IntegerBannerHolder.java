/*
 * Shows one banner page from a drawable resource id. createView builds a stretched ImageView and
 * keeps it, and UpdateUI has Glide load the Integer into that same view, so createView must run
 * first.
 */
package com.daldeto.sqsmk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bigkoo.convenientbanner.holder.Holder;

public class IntegerBannerHolder implements Holder<Integer> {

    private ImageView imageView;


    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        Glide.with(context)
                .load(data)
                .into(imageView);
    }
}
