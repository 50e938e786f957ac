/*
 * Fills the category spinner from getCategory and, once that succeeds, fetches every product into
 * productList. Choosing a category filters productList by parent id into smallTypeList and into
 * the names shown by the type spinner. The two lists are kept in the same order, so a type-spinner
 * position indexes smallTypeList. release checks the form, posts it with OkHttp, and on a
 * "success" status opens ReleaseCheakActivity and finishes; any other status shows the server's
 * msg. The spinner adapters wrap the name lists, so those lists are cleared and refilled in place,
 * then notified.
 */
package com.veltenia.nj.njy.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.veltenia.nj.njy.Constant;
import com.veltenia.nj.njy.R;
import com.veltenia.nj.njy.inter.ApiService;
import com.veltenia.nj.njy.model.AgriProd;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.util.Common;
import com.veltenia.nj.njy.util.CustomObserver;
import com.veltenia.nj.njy.util.GsonUtil;
import com.veltenia.nj.njy.util.OkHttpUtil;
import com.veltenia.nj.njy.util.RetrofitHelperCache;
import com.veltenia.nj.njy.util.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * Publishes a 供应 or 求购 post for the logged-in user (addGQ.action). Started with no extras from
 * the board's button and from MyGQActivity. After the post is stored it opens ReleaseCheakActivity
 * on the posts of the same product in the user's province, and closes.
 */
public class ReleaseActivity extends BaseActivity {

    @BindView(R.id.date)
    LinearLayout date;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.sd_back)
    ImageButton back;
    @BindView(R.id.release_sd_name)
    EditText title;
    @BindView(R.id.sd_price)
    EditText price;
    @BindView(R.id.sd_amount)
    EditText count;
    @BindView(R.id.sd_content)
    EditText describe;
    @BindView(R.id.sd_contacter)
    EditText contact;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.sd_mobile)
    EditText tel;
    @BindView(R.id.sd_spinner_category)
    Spinner category;
    @BindView(R.id.sd_spinner_type)
    Spinner type;
    @BindView(R.id.sd_spinner_level)
    Spinner level;
    @BindView(R.id.sd_spinner_unit)
    Spinner unit;
    @BindView(R.id.release_sd_rg)
    RadioGroup radio;
    /**
     * When checked, the post's type is 供应; otherwise it is 求购.
     */
    @BindView(R.id.release_sd_rdS)
    RadioButton rd;
    @BindView(R.id.sd_button)
    Button submit;
    @BindView(R.id.sd_cancel)
    Button cancel;

    /**
     * The level and unit spinners show these arrays, and the selected string is sent unchanged.
     */
    final String[] levels = {"特级", "一级", "二级", "三级", "统货"};
    final String[] units = {"公斤", "斤", "吨", "箱", "个"};
    /**
     * The top-level categories the board offers (the same ids as QiuGouFragment's query).
     */
    public String query = "1,35,66,90,122,282,832,1696,1719";

    /**
     * categoryList is replaced by the server's list, and its positions match the category
     * spinner's. productList holds the products of every category, told apart by parent id.
     */
    List<AgriProd> categoryList = new ArrayList<>();
    List<AgriProd> productList = new ArrayList<>();
    /**
     * The products of the chosen category, in the type spinner's order.
     */
    List<AgriProd> smallTypeList = new ArrayList<>();
    /**
     * The adapters hold these exact list objects, so the lists are cleared and refilled, never
     * reassigned, or the spinners would stop showing changes.
     */
    List<String> categoryNames = new ArrayList<>();
    List<String> productNames = new ArrayList<>();
    ArrayAdapter<String> categoryAdapter;
    ArrayAdapter<String> productAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        ButterKnife.bind(this);

        categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, categoryNames);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        category.setAdapter(categoryAdapter);
        productAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, productNames);
        productAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type.setAdapter(productAdapter);
        ArrayAdapter<String> levelAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, levels);
        levelAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        level.setAdapter(levelAdapter);
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, units);
        unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unit.setAdapter(unitAdapter);

        // A selection shows that category's products. If this runs before the product list has
        // arrived, it finds none, and the product callback in loadTypeData filters again.
        category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadTypeById(categoryList.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(ReleaseActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based, so month 2 and day 5 are written as
                        // "-03-05" after the year.
                        time.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        // Runs last, so the adapters and the selection listener exist before any result arrives.
        loadTypeData();
    }

    /**
     * Categories, then all their products; the type spinner then shows the first category's.
     */
    public void loadTypeData() {
        // The product request reuses this cached-Retrofit service.
        final ApiService apiService = RetrofitHelperCache.getCacheRetrofit().create(ApiService.class);
        apiService.getCategory("https://market.example/hqt/json/getCategory.action?", query)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomObserver<ResponseData<List<AgriProd>>>() {
                    @Override
                    public void onCustomNext(ResponseData<List<AgriProd>> value) {
                        // The names are rebuilt in categoryList's order, keeping spinner positions
                        // and list indexes aligned.
                        categoryList = value.getData();
                        categoryNames.clear();
                        for (AgriProd prod : categoryList) {
                            categoryNames.add(prod.getType());
                        }
                        categoryAdapter.notifyDataSetChanged();
                        // Products are asked for only after the categories succeed, so
                        // categoryList is filled when this result is filtered.
                        apiService.getProduct("https://market.example/hqt/json/getProduct.action?", query)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new CustomObserver<ResponseData<List<AgriProd>>>() {
                                    @Override
                                    public void onCustomNext(ResponseData<List<AgriProd>> value) {
                                        productList = value.getData();
                                        // An empty category list skips filtering. A selected
                                        // position of -1 (nothing selected) falls back to the
                                        // first category.
                                        if (categoryList.size() > 0) {
                                            loadTypeById(categoryList.get(category.getSelectedItemPosition() < 0 ? 0 : category.getSelectedItemPosition()).getId());
                                        }
                                    }

                                    @Override
                                    public void onFailed(String errorMessage) {
                                        Common.showToast(ReleaseActivity.this, errorMessage);
                                    }
                                });
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        Common.showToast(ReleaseActivity.this, errorMessage);
                    }
                });
    }

    /**
     * Keeps, in productList's order, each product whose parent id equals id. For example, id 35
     * keeps only products with parent id 35, and index i in smallTypeList is then type-spinner
     * position i. Selection is reset to the first product.
     */
    private void loadTypeById(int id) {
        smallTypeList.clear();
        productNames.clear();
        for (AgriProd prod : productList) {
            if (prod.getParentId() == id) {
                smallTypeList.add(prod);
                productNames.add(prod.getType());
            }
        }
        productAdapter.notifyDataSetChanged();
        type.setSelection(0);
    }

    /**
     * Checks the required fields in the order of the form, then sends the post.
     */
    public void release() {
        // Description and address are read later and are optional; the fields read here are
        // checked below.
        String name = title.getText().toString().trim();
        String priceText = price.getText().toString().trim();
        String amount = count.getText().toString().trim();
        String contacter = contact.getText().toString().trim();
        String mobile = tel.getText().toString().trim();
        String validTime = time.getText().toString().trim();
        int position = type.getSelectedItemPosition();
        // Catches position -1 from an empty spinner, and any index past smallTypeList, before get
        // is called below.
        if (position < 0 || position >= smallTypeList.size()) {
            Common.showToast(this, "请选择产品");
            return;
        }
        // The checks follow the form's order and stop at the first blank field.
        if (StringUtils.isBlank(name)) {
            Common.showToast(this, "请输入标题");
            return;
        }
        if (StringUtils.isBlank(priceText)) {
            Common.showToast(this, "请输入价格");
            return;
        }
        if (StringUtils.isBlank(amount)) {
            Common.showToast(this, "请输入数量");
            return;
        }
        if (StringUtils.isBlank(validTime)) {
            Common.showToast(this, "请选择有效期");
            return;
        }
        if (StringUtils.isBlank(contacter)) {
            Common.showToast(this, "请输入联系人");
            return;
        }
        if (StringUtils.isBlank(mobile)) {
            Common.showToast(this, "请输入联系电话");
            return;
        }
        // The same position indexes smallTypeList, because loadTypeById fills it in step with the
        // spinner's names.
        final AgriProd product = smallTypeList.get(position);
        // Kept final because it is both sent with the post and passed to the next screen from the
        // callback.
        final String province = UserInfo.getProvince(this);
        FormBody body = new FormBody.Builder()
                .add("userId", String.valueOf(UserInfo.getId(this)))
                .add("type", rd.isChecked() ? "供应" : "求购")
                .add("productId", String.valueOf(product.getId()))
                .add("name", name)
                .add("level", (String) level.getSelectedItem())
                .add("unit", (String) unit.getSelectedItem())
                .add("price", priceText)
                .add("amount", amount)
                .add("validTime", validTime)
                .add("content", describe.getText().toString().trim())
                .add("contacter", contacter)
                .add("address", address.getText().toString().trim())
                .add("mobile", mobile)
                .add("province", province)
                .build();
        // The post goes through OkHttp to Constant.URL_GQ rather than through the Retrofit
        // services.
        Request request = new Request.Builder().url(Constant.URL_GQ).post(body).build();
        // The callbacks run off the main thread, so each toast and screen change goes through
        // runOnUiThread.
        OkHttpUtil.enqueue(request, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Common.showToast(ReleaseActivity.this, "网络连接失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a successful HTTP response is read; other codes show nothing.
                if (response.isSuccessful()) {
                    // The body is read and parsed on the callback thread, before switching to the
                    // UI thread; the cast expects a JSON object.
                    final JsonObject json = (JsonObject) GsonUtil.parse(response.body().string());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any status other than "success" shows the server's msg and leaves
                            // the form open.
                            if ("success".equals(json.get("status").getAsString())) {
                                Common.showToast(ReleaseActivity.this, "发布成功");
                                // The next screen gets the user's province as "address" and the
                                // product's name as "type".
                                startActivity(new Intent(ReleaseActivity.this, ReleaseCheakActivity.class)
                                        .putExtra("address", province)
                                        .putExtra("type", product.getType()));
                                finish();
                            } else {
                                Common.showToast(ReleaseActivity.this, json.get("msg").getAsString());
                            }
                        }
                    });
                }
            }
        });
    }
}
