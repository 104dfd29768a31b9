/*
 * Web screen whose page address travels in the "url" intent extra: createIntent puts it there and
 * getUrl reads it back for BaseWebActivity.
 */
package com.daldeto.sqsmk.activity;

import android.content.Context;
import android.content.Intent;

import com.daldeto.sqsmk.base.BaseWebActivity;

public class AboutActivity extends BaseWebActivity {


    @Override
    public String getUrl() {
        return getIntent().getStringExtra("url");
    }

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.putExtra("url",url);
        return intent;
    }
}
