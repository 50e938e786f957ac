/*
 * Presents the catalogue of price types for browsing and searching, and opens MRHQActivity for the
 * chosen type. onCreate binds the views, prepares five empty group lists and starts getAllType.
 * The asynchronous response to that call fills five grids keyed by parent id and a pinyin-sorted
 * list behind SortAdapter. The SearchView reports typed text to onRefreshAutoComplete, which swaps
 * the grids for the filtered list. Each grid tap and list tap ends in an Intent carrying the
 * type's name and its id as a string. sourceDateList and adapter stay null until the response has
 * been handled.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.CustomView.FocusGridView;
import com.veltenia.nj.njy.CustomView.SearchView;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.SearchGridViewAdapter;
import com.veltenia.nj.njy.adapter.SortAdapter;
import com.veltenia.nj.njy.inter.PinyinComparator;
import com.veltenia.nj.njy.model.CharacterParser;
import com.veltenia.nj.njy.model.PriceType;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class SearchActivity extends BaseActivity implements SearchView.SearchViewListener {
    //搜索
    @BindView(R.id.search_view1)
    SearchView searchView;
    @BindView(R.id.all_first)
    RelativeLayout relativeLayout;
    @BindView(R.id.first)
    TextView first;
    @BindView(R.id.second)
    TextView second;
    @BindView(R.id.third)
    TextView third;
    @BindView(R.id.four)
    TextView four;
    @BindView(R.id.five)
    TextView five;
    @BindView(R.id.firstGrid)
    FocusGridView firstGrid;
    /**
     * Holds the children of parent id 1 in server order, filled by getAllType and shown by
     * firstGrid. The other four lists do the same for ids 35, 66, 90 and 122.
     */
    private List<PriceType> firstDateList;
    @BindView(R.id.secondGrid)
    FocusGridView secondGrid;
    private List<PriceType> secondDateList;
    @BindView(R.id.thirdGrid)
    FocusGridView thirdGrid;
    private List<PriceType> thirdDateList;
    @BindView(R.id.fourGrid)
    FocusGridView fourGrid;
    private List<PriceType> fourDateList;
    @BindView(R.id.fiveGrid)
    FocusGridView fiveGrid;
    private List<PriceType> fiveDateList;

    /**
     * 显示字母的TextView
     */
    private TextView dialog;
    @BindView(R.id.type_list1)
    ListView sortListView;
    private SortAdapter adapter;
    private CharacterParser characterParser;
    /**
     * Every child type from the response. It is sorted in place by pinyin before it backs the list
     * adapter, and it is reused as the unfiltered result of a blank search.
     */
    private List<PriceType> sourceDateList;//所有大类小类

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    public ListView search_lv_tips;

    /**
     * Rows matched by the latest search. It starts empty, and the list click handler then reads
     * positions from sourceDateList instead.
     */
    List<PriceType> filterDateList = new ArrayList<>();
    private SearchGridViewAdapter searchGridViewAdapter;
    @BindView(R.id.all)
    ScrollView scrollView;
    /**
     * Top-level types from the response; only those with ids 1, 35, 66, 90 and 122 are matched to
     * the five headers.
     */
    private List<PriceType> parentDateList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must follow setContentView, because it looks up the annotated views in the
        // inflated layout. The group lists below must exist before getAllType, whose callback
        // appends to them.
        ButterKnife.bind(this);
        firstDateList = new ArrayList<>();
        secondDateList = new ArrayList<>();
        thirdDateList = new ArrayList<>();
        fourDateList = new ArrayList<>();
        fiveDateList = new ArrayList<>();
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        //search
        this.searchView.setSearchViewListener(this);
        getAllType();


        // Each grid resolves the tapped position against its own group list, the same list its
        // adapter displays, so positions line up.
        firstGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpActivity(firstDateList, position);
            }
        });

        secondGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpActivity(secondDateList, position);
            }
        });

        thirdGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpActivity(thirdDateList, position);
            }
        });
        fourGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpActivity(fourDateList, position);
            }
        });
        fiveGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                jumpActivity(fiveDateList, position);
            }
        });
        //search
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Before any search, filterDateList is empty, so the position is read from
                // sourceDateList, which the adapter shows sorted. After a search with matches, the
                // position refers to the filtered rows.
                Intent intent = new Intent(SearchActivity.this, MRHQActivity.class);
                if (filterDateList.size() > 0) {
                    intent.putExtra("name", filterDateList.get(position).getType());
                    intent.putExtra("id", filterDateList.get(position).getId() + "");
                } else {
                    intent.putExtra("name", sourceDateList.get(position).getType());
                    intent.putExtra("id", sourceDateList.get(position).getId() + "");
                }
                startActivity(intent);
            }
        });

    }


    /**
     * Shared by all five grids. The id becomes a String by concatenation (id 42 gives "42"),
     * matching the extras the list handler sends.
     */
    public void jumpActivity(List<PriceType> list, int position) {
        Intent intent = new Intent(SearchActivity.this, MRHQActivity.class);
        intent.putExtra("id", list.get(position).getId() + "");
        intent.putExtra("name", list.get(position).getType());
        startActivity(intent);
    }

    public void getAllType() {
        // The whole catalogue comes from one GET. Its JSON carries typeList with the child types
        // and typeParentList with the top-level types.
        Request request = new Request.Builder().url("https://prices.example/hqt/json/getType.action").build();
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read and parsed on the callback's thread; only the parsed JsonObject
                // is handed to the UI thread, where every field and view is updated.
                if (response.isSuccessful()) {
                    final JsonObject json = (JsonObject) GsonUtil.parse(response.body().string());
                    SearchActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sourceDateList = GsonUtil.fromJson(json.get("typeList"), new TypeToken<List<PriceType>>(){}.getType());
                            parentDateList = GsonUtil.fromJson(json.get("typeParentList"), new TypeToken<List<PriceType>>(){}.getType());
                            int id;
                            // Headers are chosen by id, not by position. For example, a parent
                            // with id 35 sets the second header wherever it sits in the list, and
                            // any other id is skipped.
                            for (int i = 0; i < parentDateList.size(); i++) {
                                id = parentDateList.get(i).getId();
                                switch (id) {
                                    case 1:
                                        first.setText(parentDateList.get(i).getType());
                                        break;
                                    case 35:
                                        second.setText(parentDateList.get(i).getType());
                                        break;
                                    case 66:
                                        third.setText(parentDateList.get(i).getType());
                                        break;
                                    case 90:
                                        four.setText(parentDateList.get(i).getType());
                                        break;
                                    case 122:
                                        five.setText(parentDateList.get(i).getType());
                                        break;
                                }
                            }
                            // One pass groups each child by parentId into the grid lists and also
                            // sets its sort letter. A child with any other parentId appears only
                            // in the sorted list.
                            for (int i = 0; i < sourceDateList.size(); i++) {
                                int parentId = sourceDateList.get(i).getParentId();
                                PriceType priceType = sourceDateList.get(i);
                                switch (parentId) {
                                    case 1:
                                        firstDateList.add(priceType);
                                        break;
                                    case 35:
                                        secondDateList.add(priceType);
                                        break;
                                    case 66:
                                        thirdDateList.add(priceType);
                                        break;
                                    case 90:
                                        fourDateList.add(priceType);
                                        break;
                                    case 122:
                                        fiveDateList.add(priceType);
                                        break;
                                }
                                // The sort letter is the first pinyin character, upper-cased. For
                                // example, a spelling starting with "z" gives "Z", and one
                                // starting with a digit or symbol gives "#".
                                String pinyin = characterParser.getSelling(sourceDateList.get(i).getType());
                                String sortString = pinyin.substring(0, 1).toUpperCase();
                                // 正则表达式，判断首字母是否是英文字母
                                if (sortString.matches("[A-Z]")) {
                                    sourceDateList.get(i).setSortLetters(sortString.toUpperCase());
                                } else {
                                    sourceDateList.get(i).setSortLetters("#");
                                }
                            }

                            // The group lists hold the same PriceType objects as sourceDateList
                            // but in their own order, so the in-place sort below does not reorder
                            // the grids.
                            firstGrid.setAdapter(new SearchGridViewAdapter(SearchActivity.this, firstDateList));
                            secondGrid.setAdapter(new SearchGridViewAdapter(SearchActivity.this, secondDateList));
                            thirdGrid.setAdapter(new SearchGridViewAdapter(SearchActivity.this, thirdDateList));
                            fourGrid.setAdapter(new SearchGridViewAdapter(SearchActivity.this, fourDateList));
                            fiveGrid.setAdapter(new SearchGridViewAdapter(SearchActivity.this, fiveDateList));

                            // 根据a-z进行排序源数据
                            Collections.sort(sourceDateList, pinyinComparator);
                            // Assigning adapter here marks the data as loaded for
                            // onRefreshAutoComplete.
                            adapter = new SortAdapter(SearchActivity.this, sourceDateList);
                            sortListView.setAdapter(adapter);
                        }
                    });
                }
            }
        });
    }


    /**
     * 搜索功能
     */

    @Override
    public void onRefreshAutoComplete(String text) {
        // Until getAllType's response has been handled (or when it failed) there is nothing to filter.
        if (adapter == null) {
            return;
        }
        // Any query, blank or not, hides the grid page and shows the list page.
        scrollView.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.VISIBLE);
        if (StringUtils.isBlank(text)) {
            // A blank query shows every type by aliasing sourceDateList. The sort below then
            // reorders it in place, which keeps its order because it is already sorted with the
            // same comparator.
            filterDateList = sourceDateList;
        } else {
            // a fresh list, so the source list shared after a blank query is not cleared
            filterDateList = new ArrayList<>();
            for (PriceType sortModel : sourceDateList) {
                String name = sortModel.getType();
                // A type matches if its name contains the query anywhere, ignoring case, or if its
                // pinyin spelling starts with the query. For example, "ab" matches a name
                // containing "Ab" and a type whose spelling begins "ab".
                if (name.toUpperCase().indexOf(text.toString().toUpperCase()) != -1 || characterParser.getSelling(name).toUpperCase().startsWith(text.toString().toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }


    @Override
    public void onSearch(String keyword) {
    }
}
