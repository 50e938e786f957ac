/*
 * Base for screens that give their layout through getLayoutId: onCreate inflates it, binds views
 * with ButterKnife, then installs the toolbar field as the action bar.
 */
package com.veltenia.nj.njy.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

public abstract class NewBaseActivity extends AppCompatActivity {

    Toolbar toolbar;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
    }
}
