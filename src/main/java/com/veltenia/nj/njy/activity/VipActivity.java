/*
 * Shows the membership purchase screen: the user's avatar and phone number, three buy options and
 * a link to the service agreement. onCreate sets up the toolbar, the avatar and the click
 * listeners, and reads the login state into isLogin. onClick uses that flag to send a buy click
 * either to LoginActivity or to VipDetailActivity with a level number. onRestart reads the flag
 * again, so a login made in the meantime takes effect.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.veltenia.nj.njy.CustomView.CircleImageView;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class VipActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.loginState)
    TextView name;
    @BindView(R.id.price)
    TextView oneMonthPrice;
    @BindView(R.id.try_vip)
    TextView tryPrice;
    @BindView(R.id.price2)
    TextView oneYearPrice;
    @BindView(R.id.one_vip)
    TextView oneMonthPriceBuy;
    @BindView(R.id.agreement)
    TextView agreementTextview;
    @BindView(R.id.three_vip)
    TextView oneYearPriceBuy;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private int type;
    boolean isLogin;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    String nowDateStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        toolbarTitle.setText("购买会员");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Common.showToast(this,"查看其他品种需开通会员");
        // Falls back to 1 when the starting intent carries no "type" extra.
        type = intent.getIntExtra("type", 1);
        String headImgPath = UserInfo.getHeadImgPath(this);
        // Avatar path rules: a blank path shows the bundled logo, and a path containing "http" is
        // loaded as given. Any other path is treated as relative to the site and gets the host put
        // in front, e.g. "/img/a.jpg" becomes host + "/img/a.jpg".
        if(StringUtils.isNotBlank(headImgPath)){
            if(headImgPath.contains("http")){
                Glide.with(this).load(headImgPath).into(head);
            }
            else{
                Glide.with(this).load("https://www.farm-app.example"+headImgPath).into(head);
            }

        }
        else {
            head.setImageResource(R.drawable.logo_njy);
        }
        nowDateStr = sdf.format(new Date());
        oneMonthPriceBuy.setOnClickListener(this);
        tryPrice.setOnClickListener(this);
        oneYearPriceBuy.setOnClickListener(this);
        agreementTextview.setOnClickListener(this);
        name.setOnClickListener(this);
        //如果登陆了就显示手机号
        isLogin = UserInfo.isLogin(this);
        // A logged-in user sees the phone number, and the label stops opening the login screen.
        // For a guest the label stays clickable, and onClick sends that tap to LoginActivity.
        if(isLogin){
            name.setText(UserInfo.getTel(this));
            name.setClickable(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            // Level values must match the branches in VipDetailActivity: 2 selects the one-month
            // text, 5 the one-year text and 1 the trial.
            case R.id.one_vip:
                if(!isLogin){
                    startActivity(new Intent(this,LoginActivity.class));
                }else{
                    startActivity(new Intent(this,VipDetailActivity.class).putExtra("level",2));
                }
                break;
            case R.id.three_vip:
                if(!isLogin){
                    startActivity(new Intent(this,LoginActivity.class));
                }else{
                    startActivity(new Intent(this,VipDetailActivity.class).putExtra("level",5));
                }
                break;
            case R.id.try_vip:
                if(!isLogin){
                    startActivity(new Intent(this,LoginActivity.class));
                }else{
                    startActivity(new Intent(this,VipDetailActivity.class).putExtra("level",1));
                }
                break;
            // Opens XieYiActivity with the agreement page address and its title, passed as the
            // "url" and "titleName" extras.
            case R.id.agreement:
                Intent intent = new Intent(this, XieYiActivity.class);
                String url = "https://www.farm-app.example/cropguard/memberServiceAgreementNJY.html";
                intent.putExtra("url",url);
                intent.putExtra("titleName","会员服务协议");
                startActivity(intent);
                break;
            case R.id.loginState:
                startActivity(new Intent(this,LoginActivity.class));
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Runs when the user comes back, for example after finishing a LoginActivity started from
        // onClick, so the login check is repeated here. With the check only in onCreate, a new
        // login would not show until the screen was created again.
        super.onRestart();
        isLogin = UserInfo.isLogin(this);
        if(isLogin){
            name.setText(UserInfo.getTel(this));
            name.setClickable(false);
        }
    }
}
