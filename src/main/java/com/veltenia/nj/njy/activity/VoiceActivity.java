/*
 * Lets the user pick one of three voice query modes, records speech through BaiduASRDialogActivity
 * and shows the answer in a fragment. A button click in onClick sets searchType and starts the
 * speech screen with request code 100. onActivityResult then reads the recognised text and
 * replaces the content area with a price fragment for "jg" or a knowledge fragment for "kp" and
 * "bh". searchType is the state shared between those two calls, and it is saved and restored
 * across recreation.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.fragment.VoiceKpFragment;
import com.veltenia.nj.njy.fragment.VoicePriceFragment;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.model.DiseaseVoice;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.RetrofitHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VoiceActivity extends NewBaseActivity{


    @BindView(R.id.kp)
    Button kp;
    @BindView(R.id.bh)
    Button bh;
    @BindView(R.id.jg)
    Button jg;
    @BindView(R.id.notice)
    TextView notice;
    private List<DiseaseVoice> bhList;
    /**
     * HTML help text shown in notice until the first answer arrives. It lists sample questions for
     * the knowledge, disease and price modes and is rendered by Html.fromHtml in onCreate.
     */
    private static String info = "<p style=line-height:60px>&nbsp&nbsp&nbsp&nbsp<b>科普知识</b> <br/><br/>&nbsp&nbsp 您可以问关于 " +
            " <i>健康</i>" +
            " <i>时政</i>" +
            " <i>百科</i>" +
            " <i>军事</i>" +
            " <i>科幻</i>" +
            " <i>安全</i>等方面的问题"+
            " <br/><br/>&nbsp&nbsp&nbsp&nbsp<b>病害诊断</b> <br/><br/>&nbsp&nbsp 您可以这样问我"+
                    " <i>番茄煤污病</i>、" +
                    "<i>番茄立枯病</i>、" +
                    "<i>辣椒虎皮病</i>、" +
                    "<i>白菜白锈病</i>、" +
                    "<i>萝卜桃蚜</i>、" +
                    "<i>芹菜瓜蚜</i>、" +
                    "<i>韭菜死株</i>、" +
                    "<i>金毛虫</i>、" +
                    "<i>棉铃虫</i>、" +
                    "<i>菜豆灰霉病</i>、" +
                    "<i>丝瓜白斑病</i>、" +
                    "<i>土豆</i>等等......"+
                    "<br/><br/>&nbsp&nbsp&nbsp&nbsp<b>病害诊断</b> <br/><br/>&nbsp&nbsp 您可以这样问我"+
                    " <i>今日土豆价格</i>、" +
                    "<i>本周土豆价格</i>、" +
                    "<i>本周西红柿价格</i>等等"+
            "</p>";
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;
    private String searchType;

    private ApiService apiService;
    String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // Restores the mode chosen before recreation, so onActivityResult can still pick the right
        // fragment.
        if (savedInstanceState != null) {
            searchType = savedInstanceState.getString("searchType");
        }
        bhList = new ArrayList<>();
        setTitle("语音识别");
        // toolbar and notice are used right after super.onCreate, so they must already be bound by
        // then.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        notice.setText(Html.fromHtml(info));
        apiService = RetrofitHelper.getRetrofit().create(ApiService.class);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice;
    }

    @OnClick({R.id.kp, R.id.bh, R.id.jg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.kp:
                searchType = "kp";
                break;
            case R.id.bh:
                searchType = "bh";
                break;
            case R.id.jg:
                searchType = "jg";
                break;
            default:
                break;
        }
        // The same speech dialog is started for every button; the mode chosen here is read back
        // only when its result arrives.
        Intent intent = new Intent(this, BaiduASRDialogActivity.class);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the speech dialog that come back with RESULT_OK are handled, so a
        // cancelled dialog changes nothing.
        if(requestCode == 100 && resultCode == RESULT_OK){
            String voiceStr = data.getStringExtra("voiceText");
            if(StringUtils.isNotBlank(voiceStr)){
                fragmentTransaction = fragmentManager.beginTransaction();
                Log.i("devlog","语音="+voiceStr);
                // "jg" gets VoicePriceFragment tagged "jg". Both "kp" and "bh" get VoiceKpFragment
                // tagged "kp", with searchType passed on to say which kind to answer. Because the
                // fragment is replaced, a new question drops the previous answer.
                if (searchType.equals("jg")) {
                    fragmentTransaction.replace(R.id.content, VoicePriceFragment.newInstance(voiceStr), "jg");
                } else {
                    fragmentTransaction.replace(R.id.content, VoiceKpFragment.newInstance(voiceStr, searchType), "kp");
                }
                // INVISIBLE rather than GONE keeps the help text's space in the layout while the
                // answer is shown.
                notice.setVisibility(View.INVISIBLE);
                fragmentTransaction.commit();
            }
            else{
                Common.showToast(this,"未检测到语音");
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept for the speech dialog's answer, which may reach a recreated screen.
        outState.putString("searchType", searchType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void printLog(String text) {
        // Appends the current time in milliseconds, so log lines can be ordered and timed.
        String msg = text + "  ;time=" + System.currentTimeMillis();
        Log.i("devlog",msg+"\n");
    }
}
