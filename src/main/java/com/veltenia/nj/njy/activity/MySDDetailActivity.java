/*
 * Shows one supply or demand post, received as the Serializable extra "data", and offers matching
 * and deletion. onCreate reads the post, then init looks up the views and sets the click handlers,
 * and initData fills the text fields. The match button opens GqPipeiActivity with the post's
 * productId and type. Delete sends the post's id to the server and closes the screen when the
 * reply reports success.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.model.SupplyDemand;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class MySDDetailActivity extends BaseActivity {
    private TextView sdType;
    private TextView content;
    private TextView name;
    private TextView category;
    private TextView province;
    private TextView contacter;
    private TextView releaseTime;
    private TextView validTime;
    private TextView telphone;
    private TextView mobile;
    private TextView qqMsn;
    private TextView address;
    private TextView delete;
    private ImageButton back;
    private Button pipei;
    private SupplyDemand sd;
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sddetail);
        // sd is null when the intent carries no "data" extra; initData then leaves every field as
        // the layout defines it.
        sd = (SupplyDemand) getIntent().getSerializableExtra("data");
        // init has to run before initData, because initData writes into the views that init looks
        // up.
        init();
        initData();
    }

    public void initData(){
        if (sd!=null){
            name.setText(sd.getName());
            sdType.setText(sd.getType());
            category.setText(sd.getCategory());
            province.setText(sd.getProvince());
            content.setText(sd.getContent());
            // The release and valid times are set only when present, so a missing value keeps the
            // layout's own text.
            if (sd.getReleaseTime() != null) {
                releaseTime.setText(sd.getReleaseTime());
            }
            if (sd.getValidTime() != null) {
                validTime.setText(sd.getValidTime());
            }
            contacter.setText(sd.getContacter());
            telphone.setText(sd.getTelephone());
            mobile.setText(sd.getMobile());
            qqMsn.setText(sd.getQqMsn());
            address.setText(sd.getAddress());
        }
    }

    private void init(){
        name = findViewById(R.id.sd_detail_name);
        sdType = findViewById(R.id.sd_detail_sdType);
        category = findViewById(R.id.sd_detail_category);
        province = findViewById(R.id.sd_detail_province);
        content = findViewById(R.id.sd_detail_content);
        releaseTime = findViewById(R.id.sd_detail_releaseTime);
        validTime = findViewById(R.id.sd_detail_validTime);
        contacter = findViewById(R.id.sd_detail_contacter);
        telphone = findViewById(R.id.sd_detail_telephone);
        delete = findViewById(R.id.delete);
        mobile = findViewById(R.id.sd_detail_mobile);
        qqMsn = findViewById(R.id.sd_detail_qqMsn);
        address = findViewById(R.id.sd_detail_address);
        back = findViewById(R.id.back);
        pipei = findViewById(R.id.pipei);
        pipei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MySDDetailActivity.this,GqPipeiActivity.class).putExtra("productId",sd.getProductId()).putExtra("type",sd.getType()));
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post is named by its id in the sdId query parameter.
                Request request = new Request.Builder()
                        .url("https://service.example/hqt/json/deleteMyGq.action?sdId="+sd.getId())
                        .build();
                OkHttpUtil.enqueue(request, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()){
                            JsonObject body = (JsonObject) GsonUtil.parse(response.body().string());
                            // Expects a JSON reply with a "status" string. Only "success" closes
                            // the screen; any other status, an HTTP error or a network failure
                            // leaves it open.
                            if (body.get("status").getAsString().equals("success")){
                                finish();
                            }
                        }
                    }
                });
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
