/*
 * Retrofit interface for the daily market and origin-price requests, each returning an RxJava
 * Observable. mrhqPrice and mrhqPriceSummary send one query parameter per map entry. The price
 * list arrives as ResponseData wrapping a MyPagination of PriceInfo, and the summary as a fastjson
 * JSONObject. mrhqType and both chandi calls return a raw ResponseBody, and the chandi ones are
 * addressed by @Url.
 */
package com.veltenia.nj.njy.inter;

import com.alibaba.fastjson.JSONObject;
import com.veltenia.nj.njy.model.MyPagination;
import com.veltenia.nj.njy.model.PriceInfo;
import com.veltenia.nj.njy.model.Province;
import com.veltenia.nj.njy.model.ResponseData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface MrhqService {

    /**
    【每日行情】
     * 价格列表，查询参数由 map 传入
     */
    @GET("mrhqPrice")
    Observable<ResponseData<MyPagination<PriceInfo>>> mrhqPrice(@QueryMap Map<String, Object> map);
    /**
    【每日行情】
     * 行情总览
     **/
    @GET("mrhqPriceSummary")
    Observable<ResponseData<JSONObject>> mrhqPriceSummary(@QueryMap Map<String, Object> map);
    /**
    【每日行情】
     * 获取类型
     **/
    @GET("mrhqType")
    Observable<ResponseBody> mrhqType();

    /**
     * 获取省份
     **/
    @GET("province")
    Observable<ResponseData<List<Province>>> province();


    /**
     * 产地价格
     */
    @GET
    Observable<ResponseBody> chandiPrice(@Url String url);
    /**
     * 产地价格总览
     */
    @GET
    Observable<ResponseBody> chandiPriceSummary(@Url String url);

}
