/*
 * Shows one banner page from an image URL. createView builds a stretched ImageView and keeps it.
 * UpdateUI has Glide load the string into that view, showing the banner drawable until the image
 * arrives.
 */
package com.daldeto.sqsmk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bigkoo.convenientbanner.holder.Holder;
import com.daldeto.sqsmk.R;

public class StringBannerHolder implements Holder<String> {

    private RequestOptions options;
    private ImageView imageView;


    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // A new RequestOptions is built on each update and stored in the field. The field is read
        // only within this call, so createView must still have run first.
        options = new RequestOptions();
        options.placeholder(R.drawable.banner);
        Glide.with(context)
                .load(data)
                .apply(options)
                .into(imageView);
    }
}
