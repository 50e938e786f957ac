/*
 * Lets the user pick a commodity category from five tabs and a province from a list, then hands
 * both back to the activity that started this one. When the intent carries a non-blank
 * "provinceUrl", the list shows province names fetched for the selected category and is fetched
 * again on each tab change. Otherwise a full province list is loaded once, and tab changes only
 * update the category. The tab listener, list taps and both loaders share parentId, parentName,
 * province and areaList; a list tap or the submit view returns them as the extras "parentId",
 * "parentName" and "province" and finishes.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.ProvinceChoiseAdapter;
import com.veltenia.nj.njy.adapter.TypeAdapter;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.model.Province;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.utillibrary.RetrofitUtil.ProgressObserver;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.veltenia.nj.njy.util.RetrofitHelperCache;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class WeekChoiseActivity<T> extends BaseActivity {

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.tab)
    TabLayout tabLayout;

    /**
     * Holds Strings after loadAreaData(int) and Province objects after loadAreaData(); T is never
     * fixed, so the click handler tests each element's type at runtime.
     */
    List<T> areaList;
    ProvinceChoiseAdapter provinceChoiseAdapter;
    TypeAdapter typeAdapter;
    /**
     * Starts at 1 to match the first tab, because registerListener runs after the tabs are added
     * and no selection event sets it for that tab.
     */
    int parentId = 1;
    int state;
    /**
     * Has a default value, so submit passes its null check even if no list item was tapped.
     */
    String province ="全国";
    String parentName = "蔬菜";
    String provinceUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_choise);
        ButterKnife.bind(this);
        provinceUrl = this.getIntent().getStringExtra("provinceUrl");
        state = this.getIntent().getIntExtra("state",0);
        tabLayout.addTab(tabLayout.newTab().setText("蔬菜"));
        tabLayout.addTab(tabLayout.newTab().setText("果品"));
        tabLayout.addTab(tabLayout.newTab().setText("粮油"));
        tabLayout.addTab(tabLayout.newTab().setText("水产品"));
        tabLayout.addTab(tabLayout.newTab().setText("畜产品"));
        // The category-specific list needs the URL; without it only the general province list can
        // be shown.
        if (StringUtils.isNotBlank(provinceUrl)){
            loadAreaData(parentId);
        }else {
            loadAreaData();
        }

        registerListener();
    }

    public void registerListener(){
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Maps tab text to a category id: the first four tabs give 1, 35, 66 and 90, and
                // any other text gives 122. For example, selecting "粮油" sets parentId to 66 and
                // parentName to "粮油".
                String tabText = tab.getText().toString();
                if(tabText.equals("蔬菜")){
                    parentId = 1;
                }else if(tabText.equals("果品")){
                    parentId = 35;
                }else if(tabText.equals("粮油")){
                    parentId = 66;
                }else if(tabText.equals("水产品")){
                    parentId = 90;
                }else {
                    parentId = 122;
                }
                parentName = tabText;
                // Only the URL-driven list depends on the category, so the general province list
                // stays as it is.
                if (StringUtils.isNotBlank(provinceUrl)){
                    loadAreaData(parentId);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the list is null or empty, the previous province is kept and the result is
                // still returned.
                if (areaList != null && areaList.size() > 0){
                    T t = areaList.get(position);
                    // Elements are Strings when the URL loader filled the list, and Province
                    // objects when the general loader did; any other type leaves province
                    // unchanged.
                    if (t instanceof String) {
                        province = (String) areaList.get(position);
                    } else if (t instanceof Province){
                        province = ((Province) areaList.get(position)).getName();
                    }
                }

                if (parentId == 0) {
                    Common.showToast(WeekChoiseActivity.this,"请选择类型");
                    return;
                }
                // A blank name, such as an empty string in the server list, stops here with a
                // toast and the screen stays open.
                if (StringUtils.isBlank(province)){
                    Common.showToast(WeekChoiseActivity.this,"请选择省份");

                     return;
                }
                // setResult delivers the extras to whichever activity started this one for a
                // result; the class named in the Intent only builds the carrier.
                setResult(RESULT_OK, new Intent(WeekChoiseActivity.this, ZDYJActivity.class)
                        .putExtra("parentId", parentId)
                        .putExtra("parentName", parentName)
                        .putExtra("province", province));
               finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (parentId == 0) {
                    Common.showToast(WeekChoiseActivity.this,"请选择类型");
                    return;
                }
                // Only null is checked on this path, so whatever province holds, including its
                // default, is returned.
                if (province == null) {
                    Common.showToast(WeekChoiseActivity.this,"请选择省份");

                    return;
                }
                setResult(RESULT_OK, new Intent(WeekChoiseActivity.this, ZDYJActivity.class)
                        .putExtra("parentId", parentId)
                        .putExtra("parentName", parentName)
                        .putExtra("province", province));
                finish();
            }
        });

    }

    /**
     * Fetches province names for category tid from provinceUrl and delivers them on the main
     * thread. A code other than 1, an error, or a reply for a tab no longer selected leaves the list
     * and adapter as they were.
     */
    public void loadAreaData(int tid){
        RetrofitHelper.getRetrofit().create(ApiService.class)
                .getTrendPrince(provinceUrl , tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseData<List<String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseData<List<String>> listResponseData) {
                        if (listResponseData.getCode() == 1 && tid == parentId){
                            // The unchecked cast stores a list of Strings; the click handler
                            // relies on the String branch for these elements.
                            areaList = (List<T>) listResponseData.getData();
                            // Each accepted reply builds a new adapter that replaces the old one,
                            // instead of updating the previous adapter in place.
                            provinceChoiseAdapter = new ProvinceChoiseAdapter(areaList, WeekChoiseActivity.this);
                            listView.setAdapter(provinceChoiseAdapter);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    /**
     * Loads the full province list through the cached Retrofit client, wrapped in a
     * ProgressObserver; elements are Province objects, and the click handler reads their names.
     */
    public void loadAreaData(){
        RetrofitHelperCache.getCacheRetrofit().create(ApiService.class).getProvince("https://wnd.pricecloud.example/hqt/json/reFindAllProvince.action")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<ResponseData<List<Province>>>(WeekChoiseActivity.this,false) {
                    @Override
                    public void onNext(ResponseData<List<Province>> listResponseData) {
                        // As in the other loader, only code 1 replaces the list; any other code
                        // leaves the current list and adapter in place.
                        if (listResponseData.getCode() == 1){
                            areaList = (List<T>) listResponseData.getData();
                            provinceChoiseAdapter = new ProvinceChoiseAdapter(areaList, WeekChoiseActivity.this);
                            listView.setAdapter(provinceChoiseAdapter);
                        }
                    }
                });
    }

}
