/*
 * Shows one supply/demand record, passed in through the launching Intent, as read-only text.
 * onCreate inflates the layout, reads the Serializable "data" extra into sd and then calls init.
 * init looks up every TextView, makes the back button finish the screen and copies each field of
 * the record into its view.
 */
package com.veltenia.nj.njy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.SupplyDemand;

import java.text.SimpleDateFormat;

public class SDDetailActivity extends BaseActivity {

    private TextView name;//供求名称
    private TextView sdType;//类型：供应/求购
    private TextView category;//供求类别
    private TextView province;//省市
    private TextView content;//描述
    private TextView releaseTime;
    private TextView validTime;
    private TextView contacter;//联系人
    private TextView telphone;
    private TextView mobile;
    private TextView qqMsn;
    private TextView address;

    private ImageButton back;
    private SupplyDemand sd;
    private SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before init, because every findViewById there looks up
        // views inside it.
        setContentView(R.layout.activity_sddetail);
        // If the extra is absent, sd stays null. init then leaves every text as the layout defines
        // it, and the back button still works.
        sd=(SupplyDemand) getIntent().getSerializableExtra("data");
        init();
    }

    private void init() {
        name=findViewById(R.id.sd_detail_name);
        sdType=findViewById(R.id.sd_detail_sdType);
        category=findViewById(R.id.sd_detail_category);
        province=findViewById(R.id.sd_detail_province);
        content=findViewById(R.id.sd_detail_content);
        releaseTime=findViewById(R.id.sd_detail_releaseTime);
        validTime=findViewById(R.id.sd_detail_validTime);
        contacter=findViewById(R.id.sd_detail_contacter);
        telphone=findViewById(R.id.sd_detail_telephone);
        mobile=findViewById(R.id.sd_detail_mobile);
        qqMsn=findViewById(R.id.sd_detail_qqMsn);
        address=findViewById(R.id.sd_detail_address);
        back=findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SDDetailActivity.this.finish();
            }
        });
        if(sd!=null){
            name.setText(sd.getName());
            sdType.setText(sd.getType());
            category.setText(sd.getCategory());
            province.setText(sd.getProvince());
            content.setText(sd.getContent());
            // Only the two time fields are guarded: when null they keep their layout text. The
            // other fields are set even when null, which a TextView shows as empty.
            if(sd.getReleaseTime()!=null){
                releaseTime.setText(sd.getReleaseTime());
            }
            if(sd.getValidTime()!=null){
                validTime.setText(sd.getValidTime());
            }
            contacter.setText(sd.getContacter());
            telphone.setText(sd.getTelephone());
            mobile.setText(sd.getMobile());
            qqMsn.setText(sd.getQqMsn());
            address.setText(sd.getAddress());
        }
    }
}
