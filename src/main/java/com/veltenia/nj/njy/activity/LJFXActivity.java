/*
 * Hosts three tabbed analysis fragments for one product type, starting with type "土豆" and id "6".
 * Selecting a tab replaces the container's fragment with a new instance built from the current
 * type and typeId, and currentPosition records which tab is showing. When TypeSelectActivity
 * returns a new child type, that position decides which fragment is rebuilt with it, so the
 * visible tab stays the same. The third fragment receives only the id.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.fragment.LJFX1Fragment;
import com.veltenia.nj.njy.fragment.LJFX2Fragment;
import com.veltenia.nj.njy.fragment.LJFX3Fragment;

public class LJFXActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.choise)
    TextView choise;

    FragmentTransaction fragmentTransaction;
    FragmentTransaction resultTransaction;
    String type;
    String typeId;
    int year;
    /**
     * Values 1 to 3 follow tab order, and the start value 1 matches the fragment added in
     * onCreate.
     */
    int currentPosition = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ljfx);
        ButterKnife.bind(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        type = "土豆";
        typeId = "6";
        choise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(LJFXActivity.this, TypeSelectActivity.class), 1);
            }
        });
        tab.addTab(tab.newTab().setText("量价分布"));
        tab.addTab(tab.newTab().setText("成交量走势"));
        tab.addTab(tab.newTab().setText("聚类分析"));
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The first fragment is added only on a fresh start; after recreation the fragment manager
        // restores the fragment that was shown.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.continer, LJFX1Fragment.newInstance(type, typeId)).commit();
        }
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // The tab is matched by its label text, and any label other than the first two
                // falls through to the third fragment.
                if (tab.getText().equals("量价分布")) {
                    currentPosition = 1;
                    fragmentTransaction.replace(R.id.continer, LJFX1Fragment.newInstance(type, typeId)).commit();
                } else if (tab.getText().equals("成交量走势")) {
                    currentPosition = 2;
                    fragmentTransaction.replace(R.id.continer, LJFX2Fragment.newInstance(type, typeId)).commit();
                } else {
                    currentPosition = 3;
                    fragmentTransaction.replace(R.id.continer, LJFX3Fragment.newInstance(typeId)).commit();
                }
            }

            // Reselecting the tab that is already showing does not rebuild its fragment.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The reply carries the name under "child" and the id under "childId"; both become the
            // state used for later tab switches.
            type = data.getStringExtra("child");
            typeId = data.getStringExtra("childId");

            resultTransaction = getSupportFragmentManager().beginTransaction();
            // Only one branch runs, since currentPosition is only ever set to 1, 2 or 3.
            if (currentPosition == 1) {
                resultTransaction.replace(R.id.continer, LJFX1Fragment.newInstance(type, typeId)).commit();
            }
            if (currentPosition == 2) {
                resultTransaction.replace(R.id.continer, LJFX2Fragment.newInstance(type, typeId)).commit();
            }
            if (currentPosition == 3) {
                resultTransaction.replace(R.id.continer, LJFX3Fragment.newInstance(typeId)).commit();
            }
        }
    }
}
