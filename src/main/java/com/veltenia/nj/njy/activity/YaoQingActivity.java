/*
 * Invitation screen with a back button and one action button. For a logged-in user, the action
 * button hands a plain-text invitation to any app that handles ACTION_SEND. Otherwise it opens
 * LoginActivity instead.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.util.UserInfo;

public class YaoQingActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.kaitong)
    Button kaitong;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yao_qing);
        ButterKnife.bind(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        kaitong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check happens on every tap, so a user who logs in and returns here
                // gets the share on the next tap.
                if (UserInfo.isLogin(YaoQingActivity.this)){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    // The text uses the stored phone number from UserInfo.getTel as the invitation
                    // code and adds a download address.
                    intent.putExtra(Intent.EXTRA_TEXT, "我在使用农价云，我的邀请码是:"+UserInfo.getTel(YaoQingActivity.this)+",应用下载地址:http://njy.pricecloud.example/njy.apk");
                    intent.setType("text/plain");
                    startActivity(intent);
                }else {
                    // Nothing here resumes the share after login; the user has to tap the button
                    // again.
                    startActivity(new Intent(YaoQingActivity.this , LoginActivity.class));
                }
            }
        });
    }
}
