/*
 * Builds a two-level price type picker with a parent list, a child list and a letter side bar.
 * init fetches all types from the server, keeps the parent types and every child type, and shows
 * the parents. Tapping a parent filters the stored children by that parent's id into
 * childTypeList, sorts them by pinyin first letter and shows them with the side bar for jumping.
 * Tapping a child passes that PriceType to the listener set through setOnClickListener.
 */
package com.veltenia.nj.njy.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.MultiAdapterNew;
import com.veltenia.nj.njy.adapter.MultiSortAdapter;
import com.veltenia.nj.njy.adapter.MultiViewHolderNew;
import com.veltenia.nj.njy.inter.MrhqService;
import com.veltenia.nj.njy.model.CharacterParser;
import com.veltenia.nj.njy.model.PriceType;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.RetrofitHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 功能：大型的自定义控件：两层分类。
 */

public class TypeViewNew extends LinearLayout {

    private RecyclerView parentView;

    private RecyclerView childView;

    private SideBar sideBar;

    private MultiAdapterNew<PriceType> parentAdapter;

    /**
     * Replaced by the parsed server list in init; the parent click handler indexes it by adapter
     * position, so it has to stay the list the parent adapter was built with.
     */
    private List<PriceType> parentTypeList = new ArrayList<>();

    /**
     * Every child type from the response, kept so each parent tap can refilter without another
     * request.
     */
    private List<PriceType> allChildTypeList = new ArrayList<>();

    /**
     * Children of the tapped parent; cleared and refilled on each parent tap and indexed by
     * position in the child click handlers.
     */
    private List<PriceType> childTypeList = new ArrayList<>();

    /**
     * Holds the nested TypeViewNew.OnClickListener, not View.OnClickListener; while null, child
     * taps are not reported.
     */
    TypeViewNew.OnClickListener onClickListener;

    Context mContext;

    public TypeViewNew(Context context) {
        super(context);

        initView(context);

    }

    public TypeViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    public TypeViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    /**
     * Only binds the views; no data is loaded until init or init(Context) is called.
     */
    private void initView(Context context) {
        this.mContext = context;
        inflate(context, R.layout.type_view_new, this);
        parentView = findViewById(R.id.type_product);
        childView = findViewById(R.id.name_product);
        sideBar = findViewById(R.id.sideBar);
    }

    /**
     * Requests the type data on an io thread and handles it on the main thread, which onNext needs
     * because it builds adapters and touches views. Unlike init(Context), it keeps server names
     * unchanged and uses this view's own context.
     */
    public void init() {
        final LinearLayoutManager parentLinearLayoutManager = new LinearLayoutManager(getContext());

        MrhqService mrhqService = RetrofitHelper.getRetrofit().create(MrhqService.class);
        mrhqService.mrhqType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String string = null;
                        try {
                            string = value.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        //使用Gson转化成Json对象
                        JsonParser parser = new JsonParser();
                        // The body is expected to be one JSON object holding a priceParentTypes
                        // array and a priceTypes array, each read as List<PriceType>.
                        JsonObject jsonObject = (JsonObject) parser.parse(string);

                        parentTypeList = GsonUtil.fromJson(jsonObject.get("priceParentTypes"), new TypeToken<List<PriceType>>() {
                        }.getType());
                        allChildTypeList = GsonUtil.fromJson(jsonObject.get("priceTypes"), new TypeToken<List<PriceType>>() {
                        }.getType());

                        parentAdapter = new MultiAdapterNew<PriceType>(getContext(), parentTypeList, R.layout.item_text, R.drawable.white) {
                            @Override
                            public void convert(MultiViewHolderNew mvhn, PriceType type, int position) {
                                mvhn.setText(R.id.name, type.getType());
                            }
                        };

                        parentAdapter.setOnClickListener(new MultiAdapterNew.OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                // Clearing first keeps children of an earlier tapped parent from
                                // piling up, since loadChildDataByParentId only appends.
                                childTypeList.clear();
                                int id = parentTypeList.get(position).getId();
                                // Making the side bar visible here sends loadChildDataByParentId
                                // down its sorted, lettered path.
                                sideBar.setVisibility(VISIBLE);
                                parentAdapter.setPositionAndBackgroundDrawable(position, R.drawable.primary, R.drawable.white, R.id.name);
                                loadChildDataByParentId(id);
                            }
                        }, true);

                        parentView.setLayoutManager(parentLinearLayoutManager);

                        parentView.setAdapter(parentAdapter);
                    }

                    // Only the stack trace is printed; this call sets no parent adapter.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Same flow as init(), but the adapter and layout manager use the given context, and two rice
     * child names are relabelled before any list is built.
     */
    public void init(final Context context) {
        final LinearLayoutManager parentLinearLayoutManager = new LinearLayoutManager(context);

        MrhqService mrhqService = RetrofitHelper.getRetrofit().create(MrhqService.class);
        mrhqService.mrhqType()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String string = null;
                        try {
                            string = value.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        //使用Gson转化成Json对象
                        JsonParser parser = new JsonParser();
                        JsonObject jsonObject = (JsonObject) parser.parse(string);

                        parentTypeList = GsonUtil.fromJson(jsonObject.get("priceParentTypes"), new TypeToken<List<PriceType>>() {
                        }.getType());
                        allChildTypeList = GsonUtil.fromJson(jsonObject.get("priceTypes"), new TypeToken<List<PriceType>>() {
                        }.getType());

                        //大米品种名前加上"水稻"
                        for (PriceType type : allChildTypeList){
                            String result = type.getType();
                            // For example a child named "粳米" becomes "水稻(粳米)"; this runs before
                            // filtering and sorting, so the child list and its sort letters use
                            // the new name. Other names are left unchanged.
                            if (result.equals("粳米")){
                                type.setType("水稻(粳米)");
                            } else if (result.equals("籼米")){
                                type.setType("水稻(籼米)");
                            }
                        }

                        parentAdapter = new MultiAdapterNew<PriceType>(context, parentTypeList, R.layout.item_text, R.drawable.white) {
                            @Override
                            public void convert(MultiViewHolderNew mvhn, PriceType type, int position) {
                                mvhn.setText(R.id.name, type.getType());
                            }
                        };

                        parentAdapter.setOnClickListener(new MultiAdapterNew.OnClickListener() {
                            @Override
                            public void onClick(int position) {
                                childTypeList.clear();
                                int id = parentTypeList.get(position).getId();
                                sideBar.setVisibility(VISIBLE);
                                parentAdapter.setPositionAndBackgroundDrawable(position, R.drawable.primary, R.drawable.white, R.id.name);
                                loadChildDataByParentId(id);
                            }
                        }, true);

                        parentView.setLayoutManager(parentLinearLayoutManager);

                        parentView.setAdapter(parentAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * Appends each stored child whose parentId equals id to childTypeList, so the caller must
     * clear it first. Both callers set the side bar visible right before calling, which selects
     * the sorted branch.
     */
    private void loadChildDataByParentId(int id) {
        for (PriceType type : allChildTypeList) {
            if (type.getParentId() == id) {
                childTypeList.add(type);
            }
        }

        // A new layout manager is made on each call, and the side bar handler below captures this
        // one, so jumps scroll the manager currently attached.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        childView.setLayoutManager(linearLayoutManager);

        childView.setVisibility(VISIBLE);

        if (sideBar.getVisibility() == VISIBLE) {
            CharacterParser characterParser = CharacterParser.getInstance();

            for (PriceType type : childTypeList) {
                //拼音首字母
                String pinyin = characterParser.getSelling(type.getType()).substring(0, 1).toUpperCase();
                if (pinyin.matches("[A-Z]")) {
                    type.setSortLetters(pinyin.toUpperCase());
                } else {
                    type.setSortLetters("#");
                }
            }

            //根据a-z进行排序源数据
            Collections.sort(childTypeList, new PinyinComparator<>());
            // Sorting in place before the adapter is built hands it the list already in letter
            // order, so click positions index childTypeList in the same order.
            final MultiSortAdapter multiSortAdapter = new MultiSortAdapter(getContext(), childTypeList);
            multiSortAdapter.setOnClickListener(new MultiSortAdapter.OnClickListener() {
                @Override
                public void onCLick(int position) {
                    if (onClickListener != null) {
                        onClickListener.childClick(childTypeList.get(position));
                    }
                }
            });
            childView.setAdapter(multiSortAdapter);

            // Touching a letter jumps to the first child with that sort letter;
            // getPositionForSection gives -1 when none has it, for example touching "Q" with no Q
            // entries, and then nothing scrolls.
            sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    //该字母首次出现的位置
                    final int position = multiSortAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        moveToPosition(linearLayoutManager, position);
                    }
                }
            });
        } else {
            // Reached only when the side bar is not visible: children keep server order and no
            // sort letters are set.
            final MultiAdapterNew<PriceType> childAdapter = new MultiAdapterNew<PriceType>(getContext(), childTypeList, R.layout.item_text, R.drawable.white) {
                @Override
                public void convert(MultiViewHolderNew mvhn, PriceType type, int position) {
                    mvhn.setText(R.id.name, type.getType());
                }
            };

            childView.setAdapter(childAdapter);

            childAdapter.setOnClickListener(new MultiAdapterNew.OnClickListener() {
                @Override
                public void onClick(int position) {
                    if (onClickListener != null) {
                        onClickListener.childClick(childTypeList.get(position));
                    }
                    childAdapter.setPositionAndBackgroundDrawable(position, R.drawable.primary, R.drawable.white, R.id.name);
                }
            }, true);
        }
    }


    /**
     * 对外提供一个选中事件监听
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        // Overloads View.setOnClickListener: inside this class OnClickListener resolves to the
        // nested interface, so this registers the child-tap callback, not a click on the view
        // itself.
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void childClick(PriceType type);
    }

    /**
     * Calls scrollToPositionWithOffset so item n lines up with the top edge at zero offset, then
     * sets the manager to stack from the end.
     */
    private void moveToPosition(LinearLayoutManager manager, int n) {
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }
}
