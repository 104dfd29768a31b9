/*
 * A screen that only inflates its own layout on top of BaseActivity's setup, with no views bound
 * and no logic of its own.
 */
package com.daldeto.sqsmk.activity;

import android.os.Bundle;

import com.daldeto.sqsmk.R;
import com.daldeto.sqsmk.base.BaseActivity;

public class SMCManagerActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smcmanager);
    }
}
