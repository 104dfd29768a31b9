package com.daldeto.sqsmk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.a.a.c_2;
import com.a.a.g.e;
import com.bigkoo.convenientbanner.holder.Holder;
import com.daldeto.sqsmk.R;

/**
 * Banner page that shows an image loaded from a String. UpdateUI writes to the ImageView made in
 * createView, so createView must run first.
 */
public class StringBannerHolder implements Holder<String> {

    private e options;
    private ImageView imageView;


    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        options = new e();
        options.a(R.drawable.banner);
        c_2.b(context)
                .a(data)
                .a(options)
                .a(imageView);
    }
}
