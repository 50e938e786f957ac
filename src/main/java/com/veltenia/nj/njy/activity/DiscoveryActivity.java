/*
 * Shows a menu of information sections and opens the matching list screen for each choice. Each
 * section button opens the same reusable dialog with a section-specific layout and wires up that
 * layout's options. Most options start DiscoveryListActivity or HuiNongActivity with a "type"
 * string naming the subsection. Market options start MarketActivity with a "category" and, for
 * analysis, a "type" chosen from a second list. The category and type fields carry the latest
 * choice into the intent extras.
 */
package com.veltenia.nj.njy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.UserInfo;

public class DiscoveryActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.huafei)
    ImageButton huafei;
    @BindView(R.id.nongyao)
    ImageButton nongyao;
    @BindView(R.id.hangqing)
    ImageButton hangqing;
    @BindView(R.id.back)
    ImageButton back;
    /**
     * Written just before a MarketActivity launch; only the analysis path sets type.
     */
    String category;
    String type;
    /**
     * One dialog serves every section, and its content is replaced each time it is shown.
     */
    AlertDialog menuDialog;
    /**
     * Index 0 goes with the fenxi option, 1 with shichang and 2 with guoji.
     */
    final String[] categorys = {"分析预测", "市场动态", "国际动态"};
    /**
     * Items of the second list under the analysis option; the clicked position indexes this array.
     */
    final String[] types = {"粮食", "菜果", "油料", "棉花", "畜水产品", "其他", "综合"};
    @BindView(R.id.news)
    ImageButton news;
    @BindView(R.id.huinong)
    ImageButton huinong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
        ButterKnife.bind(this);
        // Called once per creation with the stored user id, before the dialog and the click
        // handlers are set up.
        Common.countUser(this, UserInfo.getId(this), 9);
        // Created once without being shown; onClick shows it and sets its layout.
        menuDialog = new AlertDialog.Builder(this).create();
        initClick();
    }

    /**
     * All six buttons share this activity's onClick, which tells them apart by view id.
     */
    public void initClick() {
        back.setOnClickListener(this);
        huafei.setOnClickListener(this);
        nongyao.setOnClickListener(this);
        hangqing.setOnClickListener(this);
        news.setOnClickListener(this);
        huinong.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each section case ends with break, so a click sets only one layout.
        switch (view.getId()) {
            case R.id.huafei:
                // show comes before setContentView and findViewById, so the option views are found
                // in the layout just set. Listeners are attached again on every opening because
                // the layout is re-inflated each time.
                menuDialog.show();
                menuDialog.getWindow().setContentView(R.layout.dialog_huafei);
                menuDialog.findViewById(R.id.price).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The fertilizer options differ only in the type string passed to
                        // DiscoveryListActivity, and each dismisses the menu after launching.
                        startActivity(new Intent(DiscoveryActivity.this, DiscoveryListActivity.class).putExtra("type", "化肥价格行情"));
                        menuDialog.dismiss();
                    }
                });
                menuDialog.findViewById(R.id.market).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DiscoveryActivity.this, DiscoveryListActivity.class).putExtra("type", "化肥市场分析"));
                        menuDialog.dismiss();
                    }
                });
                menuDialog.findViewById(R.id.yuanliao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DiscoveryActivity.this, DiscoveryListActivity.class).putExtra("type", "化肥原料价格"));
                        menuDialog.dismiss();
                    }
                });
                menuDialog.findViewById(R.id.factory).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DiscoveryActivity.this, DiscoveryListActivity.class).putExtra("type", "化肥厂家报价"));
                        menuDialog.dismiss();
                    }
                });
                menuDialog.findViewById(R.id.guoji).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DiscoveryActivity.this, DiscoveryListActivity.class).putExtra("type", "化肥国际市场"));
                        menuDialog.dismiss();
                    }
                });
                break;
            case R.id.nongyao:
                menuDialog.show();
                menuDialog.getWindow().setContentView(R.layout.dialog_nongyao);
                menuDialog.findViewById(R.id.ny_price).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DiscoveryActivity.this, DiscoveryListActivity.class).putExtra("type", "农药价格行情"));
                        menuDialog.dismiss();
                    }
                });
                // Like the fertilizer options, the pesticide menu's two options pass their
                // subsection name as type.
                menuDialog.findViewById(R.id.baike).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DiscoveryActivity.this, DiscoveryListActivity.class).putExtra("type", "农药百科"));
                        menuDialog.dismiss();
                    }
                });
                break;
            case R.id.hangqing:
                // One intent is built each time the market menu opens and is shared by its three
                // options, which add extras to it before starting MarketActivity.
                Intent intent = new Intent(this, MarketActivity.class);
                menuDialog.show();
                menuDialog.getWindow().setContentView(R.layout.dialog_hangqing);
                menuDialog.findViewById(R.id.fenxi).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The analysis option opens a second list of product types and closes the
                        // menu at once; a click in that list then launches the market screen.
                        new AlertDialog.Builder(DiscoveryActivity.this).setItems(types, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Picking item 1 sends category "分析预测" and type "菜果".
                                category = categorys[0];
                                type = types[i];
                                intent.putExtra("category", category);
                                intent.putExtra("type", type);
                                startActivity(intent);
                            }
                        }).show();
                        // Dismissing here does not affect the list just shown, which is a separate
                        // AlertDialog.
                        menuDialog.dismiss();
                    }
                });
                menuDialog.findViewById(R.id.shichang).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The market-news and international options send only a category, so
                        // MarketActivity gets no type extra from them.
                        category = categorys[1];
                        intent.putExtra("category", category);
                        startActivity(intent);
                        menuDialog.dismiss();
                    }
                });
                // guoji also appears in dialog_huafei, but the lookup finds the view in whichever
                // layout was just set, so the two menus do not clash.
                menuDialog.findViewById(R.id.guoji).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        category = categorys[2];
                        intent.putExtra("category", category);
                        startActivity(intent);
                        menuDialog.dismiss();
                    }
                });

                break;
            case R.id.huinong:
                menuDialog.show();
                menuDialog.getWindow().setContentView(R.layout.dialog_huinong);
                // Policy options pass their section name as "type" to HuiNongActivity instead of
                // to the list screen.
                menuDialog.findViewById(R.id.type1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DiscoveryActivity.this, HuiNongActivity.class).putExtra("type", "法规政策"));
                        menuDialog.dismiss();
                    }
                });
                menuDialog.findViewById(R.id.type2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DiscoveryActivity.this, HuiNongActivity.class).putExtra("type", "农业部规章"));
                        menuDialog.dismiss();
                    }
                });
                menuDialog.findViewById(R.id.type3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DiscoveryActivity.this, HuiNongActivity.class).putExtra("type", "强农惠农政策"));
                        menuDialog.dismiss();
                    }
                });
                menuDialog.findViewById(R.id.type4).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DiscoveryActivity.this, HuiNongActivity.class).putExtra("type", "其他涉农规章"));
                        menuDialog.dismiss();
                    }
                });
                menuDialog.findViewById(R.id.type5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DiscoveryActivity.this, HuiNongActivity.class).putExtra("type", "地方规章"));
                        menuDialog.dismiss();
                    }
                });
                menuDialog.findViewById(R.id.type6).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(DiscoveryActivity.this, HuiNongActivity.class).putExtra("type", "相关解读"));
                        menuDialog.dismiss();
                    }
                });
                break;
            case R.id.back:
                finish();
                break;
            default:
                break;

        }
    }

}
