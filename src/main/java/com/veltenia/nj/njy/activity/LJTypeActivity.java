/*
 * Shows a fixed list of names and hands the tapped one back to the caller. onCreate binds
 * recyclerView before init runs. init fills arrayList, attaches a BindingAdapter over that same
 * list and sets a click listener. A tap returns RESULT_OK with the chosen name in the "type" extra
 * and closes the screen.
 */
package com.veltenia.nj.njy.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.adapter.BindingAdapter;
import com.veltenia.nj.njy.inter.OnItemClickListener;

import java.util.ArrayList;

public class LJTypeActivity extends BaseActivity {
    ArrayList<String> arrayList=new ArrayList<>();
    @BindView(R.id.typeList)
    RecyclerView recyclerView;
    BindingAdapter<String> bindingAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ljtype);
        // Must run before init, or recyclerView is still null when init sets its layout manager.
        ButterKnife.bind(this);
        init();
    }
    /**
     * Appends to the existing list, so a second call would show every name twice.
     */
    public void init(){
        arrayList.add("甜瓜");
        arrayList.add("草莓");
        arrayList.add("茶叶");
        arrayList.add("苹果");
        arrayList.add("梨");
        arrayList.add("柑橘");
        arrayList.add("菠萝");
        arrayList.add("荔枝");
        arrayList.add("桃子");
        arrayList.add("猕猴桃");
        arrayList.add("葡萄");
        arrayList.add("肉类");
        arrayList.add("猪肉");
        arrayList.add("牛肉");
        arrayList.add("羊肉");
        arrayList.add("水产品");
        arrayList.add("草鱼");
        arrayList.add("鲢鱼");
        arrayList.add("鲤鱼");
        arrayList.add("鲫鱼");
        arrayList.add("稻谷");
        arrayList.add("小麦");
        arrayList.add("玉米");
        arrayList.add("高粱");
        arrayList.add("大麦");
        arrayList.add("大豆");
        arrayList.add("绿豆");
        arrayList.add("红小豆");
        arrayList.add("马铃薯");
        arrayList.add("油料作物");
        arrayList.add("花生");
        arrayList.add("油菜籽");
        arrayList.add("芝麻");
        arrayList.add("胡麻籽");
        arrayList.add("向日葵");

          arrayList.add("棉花");
          arrayList.add("蔬菜");
          arrayList.add("瓜果");
          arrayList.add("西瓜");
        // Without a layout manager the RecyclerView lays out no items.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        bindingAdapter = new BindingAdapter<>(this, arrayList);
        recyclerView.setAdapter(bindingAdapter);
        bindingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes arrayList, the same list the adapter was given, so row 0 yields
                // the first name added. Only the extra matters to the caller, because the intent's
                // class plays no part in delivering a result.
                setResult(RESULT_OK,new Intent(LJTypeActivity.this,LJActivity.class).putExtra("type",arrayList.get(position)));
                finish();
            }
        });
    }
}
