/*
 * Shows a paged list of supply and demand posts, filtered by a region and a product chosen from a
 * two-tab drop-down menu, and opens a detail screen for a tapped post. onCreateView reads the
 * argument and the user's province, then init wires up the list, the two popups and the floating
 * button. It then starts the requests for categories (followed by products), for provinces, and
 * for the first page of posts. The filter fields mProvince and type, together with pageNum and
 * allData, are shared state: each filter tap or refresh resets the page and the list, and each
 * scroll-to-load appends the next page.
 */
package com.veltenia.nj.njy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.veltenia.nj.njy.CustomView.AutoListView;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.activity.LoginActivity;
import com.veltenia.nj.njy.activity.ReleaseActivity;
import com.veltenia.nj.njy.activity.SDDetailActivity;
import com.veltenia.nj.njy.adapter.CategoryAdapter;
import com.veltenia.nj.njy.adapter.ListDropDownAdapter;
import com.veltenia.nj.njy.adapter.SupplyAdapter;
import com.veltenia.nj.njy.adapter.TypeGQAdapter;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.model.AgriProd;
import com.veltenia.nj.njy.model.Province;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.model.SupplyDemand;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.DropDownMenu;
import com.veltenia.utillibrary.RetrofitUtil.ProgressObserver;
import com.veltenia.nj.njy.util.RetrofitHelper;
import com.veltenia.nj.njy.util.RetrofitHelperCache;
import com.veltenia.nj.njy.util.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * 调用方法生成newInstance实例
 */
public class QiuGouFragment extends Fragment implements AutoListView.OnRefreshListener,AutoListView.OnLoadListener,AdapterView.OnItemClickListener{

    /**
     * Sent with every post request; set from the "data" argument in onCreateView and null if no
     * arguments were given.
     */
    public String gq;// fragment上一个活动传过来的信息
    public AutoListView autoListView;
    @BindView(R.id.qiugouMenu)
    DropDownMenu mDropDownMenu;//下拉菜单类
    public List<View> popupViews = new ArrayList<>();//popupView集合
    public String[] headers = {"地区","产品"};//下拉菜单的标题
    public ListView areaView;//地区Lv
    public ListDropDownAdapter areaAdapter;//地区adapter
    public List<Province> areaList = new ArrayList<>();
    public ListView typeView;//产品Lv
    public TypeGQAdapter typeAdapter;//产品adapter
    public List<AgriProd> typeList = new ArrayList<>();
    public ListView categoryView;//类别Lv
    public List<AgriProd> categoryList = new ArrayList<>();
    public CategoryAdapter categoryAdapter;
    /**
     * The products shown in the product list, filtered out of typeList by loadTypeById.
     * typeAdapter wraps this same list object, so it is cleared and refilled in place and never
     * reassigned.
     */
    public List<AgriProd> smallTypeList =  new ArrayList<>();
    @BindView(R.id.fab)
    FloatingActionButton fab;
    View rootView;
    /**
     * Id of the last tapped category; the item listeners reach it as QiuGouFragment.this.id
     * because their own id parameter hides it.
     */
    int id;
    /**
     * Every post loaded since the last refresh, across pages. mAdapter is built over this list, so
     * it must be changed in place; mData holds only the latest page.
     */
    List<SupplyDemand> allData = new ArrayList<>();
    List<SupplyDemand> mData;
    public SupplyAdapter mAdapter;
    /**
     * Page requested by the next loadData; starts at 1, is reset by onRefresh and is raised by
     * onLoad.
     */
    int pageNum = 1;
    /**
     * Region filter sent with each post request; starts as the user's province and changes when an
     * area is tapped.
     */
    public String mProvince = "";
    /**
     * Sent unchanged as the parameter of both the category request and the product request.
     */
    public String query = "1,35,66,90,122,282,832,1696,1719";
    /**
     * Product filter sent with each post request; null until a product is tapped.
     */
    public String type;
    Context mContext;

    public QiuGouFragment() {
        // Required empty public constructor
    }


    /**
     * Stores gq under the "data" key, which onCreateView reads back, so the value survives the
     * system recreating the fragment.
     */
    public static QiuGouFragment newInstance(String gq) {
        QiuGouFragment fragment = new QiuGouFragment();
        Bundle args = new Bundle();
        args.putString("data",gq);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_qiu_gou, container, false);
        // Binding must come before init, which uses mDropDownMenu and fab.
        ButterKnife.bind(this,view);
        mContext = getContext();
        if (getArguments()!=null){
             gq = getArguments().getString("data");
        }
        // 获取用户所在省份, 并将其设为地区第一项
        mProvince = UserInfo.getProvince(mContext);
        init();
        return  view;
    }

    /**
     * 数据初始化
     */
    public  void  init(){
        // 设置下拉列表view和点击事件
        rootView = LayoutInflater.from(mContext).inflate(R.layout.type_select,null );
        // The list is created in code rather than found in the layout; it is handed to
        // mDropDownMenu below as the content shown under the tabs.
        autoListView = new AutoListView(mContext);
        autoListView.setOnRefreshListener(this);
        autoListView.setOnLoadListener(this);
        autoListView.setOnItemClickListener(this);
        mAdapter = new SupplyAdapter(mContext, allData);
        autoListView.setAdapter(mAdapter);
        categoryView = rootView.findViewById(R.id.category);
        typeView = rootView.findViewById(R.id.type);
        areaView = new ListView(mContext);
        // Posting needs a logged-in user, so without one the button opens the login screen
        // instead.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin(mContext)){
                    startActivity(new Intent(getActivity(), ReleaseActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        areaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a region renames the tab, closes the menu and reloads from page 1 with
                // the new filter.
                mProvince = areaList.get(position).getName();
                mDropDownMenu.setTabText(mProvince);
                mDropDownMenu.closeMenu();
                onRefresh();
            }
        });
        // A category tap only refills the product list with that category's children; posts are
        // not reloaded until a product is chosen. smallTypeList is cleared first because
        // loadTypeById appends.
        categoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categoryAdapter.setSelectedPosition(position);
                categoryAdapter.notifyDataSetChanged();
                smallTypeList.clear();
                QiuGouFragment.this.id = categoryList.get(position).getId();
                loadTypeById(QiuGouFragment.this.id);
            }
        });
        // position indexes smallTypeList, the list the product adapter shows.
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                type = smallTypeList.get(position).getType();
                mDropDownMenu.setTabText(type);
                mDropDownMenu.closeMenu();
                onRefresh();
            }
        });
        // The order must match headers: the area list goes under "地区" and the category/product
        // panel under "产品". A rebuilt view drops the popups of the old one.
        popupViews.clear();
        popupViews.add(areaView);
        popupViews.add(rootView);
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers),popupViews,autoListView);
        mDropDownMenu.setFirstTabText(mProvince);
        loadTypeData();
        loadAreaData();
        // Loads the first page with the current province and product filter.
        onRefresh();
    }


    /**
     * 加载求购供应
     * @param isRefresh 标记刷新方式: 0为下拉刷新, 1为上拉加载
     */
    public void loadData(final int isRefresh) {
        // Requests page pageNum filtered by gq, mProvince and type. The caller sets pageNum and,
        // for a refresh, empties allData first; isRefresh only chooses which indicator of
        // autoListView to stop.
        ApiService apiService = RetrofitHelper.getRetrofit(). create(ApiService.class);
        apiService.getAllGQ("https://market.example/hqt/json/findAllGQ.action",pageNum,gq,mProvince,type)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<ResponseData<List<SupplyDemand>>>(getActivity(), false ) {
                    @Override
                    public void onNext(final ResponseData<List<SupplyDemand>> rData) {
                        // The matching indicator is stopped before the result is checked, so it
                        // ends whatever the code is.
                        if (isRefresh == 0) {
                            autoListView.onRefreshComplete();
                        } else {
                            autoListView.onLoadComplete();
                        }
                        // Any code other than 1 counts as no data: the result size is set to 0 and
                        // the list shows what allData holds (nothing after a refresh).
                        if (rData.getCode() == 1) {
                                // The page is appended, not swapped in. After onRefresh, allData
                                // is empty, so it ends up holding page 1 only; after onLoad it
                                // grows, e.g. from 20 to 40 items with two pages of 20. The size
                                // of this page alone is passed to setResultSize.
                                mData = rData.getData();
                                autoListView.setResultSize(mData.size());
                                allData.addAll(mData);
                                mAdapter.notifyDataSetChanged();
                        } else {
                            // 没有数据返回
                            autoListView.setResultSize(0);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request ends its indicator too, and a failed page is asked for
                        // again by the next load.
                        if (isRefresh == 0) {
                            autoListView.onRefreshComplete();
                        } else {
                            // Undoes the increment made in onLoad: a failed page 3 leaves pageNum
                            // at 2, and the next onLoad raises it to 3 again.
                            pageNum -= 1;
                            autoListView.onLoadComplete();
                        }
                    }

                });

    }


    /**
     *加载下拉类别
     */
    public void  loadTypeData(){
        // Categories are fetched first, and the product request is made only once the category
        // response has been emitted; both go through the cache-backed Retrofit.
        ApiService apiService = RetrofitHelperCache.getCacheRetrofit().create(ApiService.class);
        Observable<ResponseData<List<AgriProd>>>category = apiService.getCategory("https://market.example/hqt/json/getCategory.action?",query)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .doOnNext(new Consumer<ResponseData<List<AgriProd>>>() {
            @Override
            public void accept(ResponseData<List<AgriProd>> listResponseData) throws Exception {
                // On success, the category list and its adapter are replaced and the first row is
                // marked selected. On failure, a toast shows the server message and the old list
                // stays.
                if (listResponseData.getCode() == 1){
                    categoryList = listResponseData.getData();
                    categoryAdapter = new CategoryAdapter(getContext(),categoryList);
                    categoryAdapter.setSelectedPosition(0);
                    categoryView.setAdapter(categoryAdapter);
                }else {
                    Common.showToast(getActivity(),listResponseData.getMsg());
                }
            }
        });
        // flatMap ignores the category response, so products are requested whatever code the
        // category call returned; observeOn moves that request off the main thread.
        Observable<ResponseData<List<AgriProd>>>product = category.observeOn(Schedulers.io()).flatMap(new Function<ResponseData<List<AgriProd>>, ObservableSource<ResponseData<List<AgriProd>>>>() {
            @Override
            public ObservableSource<ResponseData<List<AgriProd>>> apply(ResponseData<List<AgriProd>> listResponseData) throws Exception {
                return apiService.getProduct("https://market.example/hqt/json/getProduct.action?", query);
            }
        });
        product.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<ResponseData<List<AgriProd>>>(getActivity(), false){
                    @Override
                    public void onNext(ResponseData<List<AgriProd>> listResponseData) {
                            if (listResponseData.getCode() != 1) {
                                Common.showToast(getActivity(), listResponseData.getMsg());
                                return;
                            }
                            // typeList keeps the products of all categories; loadTypeById picks
                            // the children of one parent out of it.
                            typeList = listResponseData.getData();
                            // A new adapter is made for each response, but always over the same
                            // smallTypeList object.
                            typeAdapter = new TypeGQAdapter(smallTypeList,getContext());
                            typeView.setAdapter(typeAdapter);
                            // Fills the product list with children of parent id 1 before any
                            // category is clicked, in place of what a former view of the fragment
                            // listed.
                            smallTypeList.clear();
                            loadTypeById(1);// 默认值
                    }
                });
    }

    /**
     * Appends to smallTypeList each product in typeList whose parent id equals id, without
     * clearing, so callers clear first. With parent ids [1, 1, 35] in typeList, loadTypeById(1)
     * adds the first two. An empty typeList, as before the product response arrives, adds nothing.
     */
    private void  loadTypeById(int id){
        for (AgriProd prod:typeList  ) {
            if (prod.getParentId() == id){
                smallTypeList.add(prod);
            }
        }
        // The product list is made visible even when no product matched.
        typeView.setVisibility(View.VISIBLE);
        // typeAdapter comes with the product response, which a category tap can come before.
        if (typeAdapter != null) {
            typeAdapter.notifyDataSetChanged();
        }

    }

    /**
     *加载下拉地区
     */
    public  void loadAreaData(){
        ApiService apiService = RetrofitHelperCache.getCacheRetrofit().create(ApiService.class);
        apiService.getProvince("https://market.example/hqt/json/reFindAllProvince.action")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<ResponseData<List<Province>>>(getActivity(), false) {
                    @Override
                    public void onNext(ResponseData<List<Province>> listResponseData) {
                        if (listResponseData.getCode() == 1){
                             // The adapter is replaced together with areaList, because the area
                             // listener reads names from areaList by the tapped position.
                             areaList = listResponseData.getData();
                             areaAdapter = new ListDropDownAdapter(mContext,areaList);
                            areaView.setAdapter(areaAdapter);
                            }else {
                                Common.showToast(getActivity(),listResponseData.getMsg());
                            }
                    }
                });
    }

    /**
     * ListView子视点击事件
     * */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // 按钮触发
        if (allData.size() > 0 && allData.size() != position - 1) {
            // List positions run one ahead of allData, so position 1 opens allData[0]. The check
            // above skips an empty list and the single position size + 1.
            Intent intent = new Intent(getActivity(), SDDetailActivity.class);
            intent.putExtra("data", allData.get(position - 1));
            startActivity(intent);
        }

    }

    /**
     * 下拉刷新事件回调(重新设置数据)
     * */
    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and empties allData before the request, so the page that
        // arrives replaces everything loaded before.
        pageNum = 1;
        allData.clear();
        loadData(0);
    }

    /**
     * 上拉加载事件回调
     * */
    @Override
    public void onLoad() {
        // The page is raised before the request; the error path in loadData lowers it again.
        pageNum += 1;
        loadData(1);
    }
}
