/*
 * A search bar with a text box, a clear icon and a back button that reports to one
 * SearchViewListener. Each text change shows or hides the clear icon and passes the new text to
 * onRefreshAutoComplete. Pressing the keyboard's search action calls onSearch with the box's text
 * and toggles the soft keyboard, and the back button finishes the hosting Activity.
 */
package com.veltenia.nj.njy.CustomView;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltenia.nj.njy.R;

public class SearchView extends LinearLayout implements View.OnClickListener {

    Button btnBack;


    public EditText etInput;


    ImageView ivDelete;


    private Context mContext;

    private SearchViewListener mListener;

    public void setSearchViewListener(SearchViewListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Only the XML-inflation constructor is defined; the context kept here is later used for the
     * input method service and cast to Activity by the back button.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        LayoutInflater.from(context).inflate(R.layout.search_view_layout, this);
        initView();

    }

    public void initView() {

        etInput = findViewById(R.id.search_et_input);
        ivDelete = findViewById(R.id.search_iv_delete);
        btnBack = findViewById(R.id.search_btn_back);
        ivDelete.setOnClickListener(this);
        btnBack.setOnClickListener(this);


        etInput.addTextChangedListener(new EditChangedListener());
        // Clicks on the text box reach onClick but match no case, so they do nothing there.
        etInput.setOnClickListener(this);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    notifyStartSearching(etInput.getText().toString());
                }
                // Returning true consumes every editor action, including ones other than search,
                // which are otherwise ignored.
                return true;
            }
        });

    }

    public void setText(String string) {
        etInput.setText(string);
    }

    /**
     * 通知监听者 进行搜索操作
     */
    private void notifyStartSearching(String text) {
        // With no listener set, the search is dropped but the keyboard is still toggled.
        if (mListener != null) {
            mListener.onSearch(etInput.getText().toString());
        }
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏或显示 清除按钮
     */
    private class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both branches report the text, so listeners also hear "" when the box becomes empty;
            // only the clear icon's visibility differs.
            if (!"".equals(s.toString())) {
                ivDelete.setVisibility(VISIBLE);
                if (mListener != null) {
                    mListener.onRefreshAutoComplete(s + "");
                }
            } else {

                if (mListener != null) {
                    mListener.onRefreshAutoComplete(s + "");
                }
                ivDelete.setVisibility(GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // The back case needs the view's context to be an Activity, or the cast throws
        // ClassCastException. Clearing the text also fires onTextChanged with empty text, so the
        // listener gets onRefreshAutoComplete("").
        switch (v.getId()) {
            case R.id.search_btn_back:
                ((Activity) mContext).finish();
                break;

            case R.id.search_iv_delete:
                etInput.setText("");
                ivDelete.setVisibility(GONE);
                break;
        }
    }

    public interface SearchViewListener {
        /**
         * 回调方法，获取EditText的内容，由调用者实现
         */
        void onSearch(String content);

        /**
         * 输入内容变化时触发的回调
         */
        void onRefreshAutoComplete(String content);

    }


}
