/*
 * Declares a Retrofit interface whose methods each describe one HTTP request and return an RxJava
 * Observable that emits the parsed reply. Most replies are wrapped in ResponseData with a model
 * type. The loadSummary, applyWeb, searchBH, searchKP and downloadFile calls instead hand back the
 * raw ResponseBody for the caller to read. Methods with a bare @GET take the whole address through
 * @Url, which Retrofit resolves against its base URL in place of a fixed path.
 */
package com.veltenia.nj.njy.inter;

import com.veltenia.nj.njy.model.AgriProd;
import com.veltenia.nj.njy.model.Province;
import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.model.StatPredict;
import com.veltenia.nj.njy.model.SupplyDemand;
import com.veltenia.nj.njy.model.User;
import com.veltenia.nj.njy.model.VersionConfig;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    //修改密码
    @FormUrlEncoded
    @POST("njy/updatePassword")
    Observable<ResponseData<User>> updatePassword(@Field("tel") String tel,@Field("password") String password,@Field("yzm") String yzm);
    //注册
    @FormUrlEncoded
    @POST("njy/register")
    Observable<ResponseData<User>> register(@Field("tel") String tel,@Field("password") String password,@Field("yzm") String yzm,@Field("province")String province,@Field("city")String city,@Field("otherYqm")String otherYqm);
    //获取验证码
    @GET("njy/yzm")
    Observable<ResponseData<Integer>> getYzm(@Query("tel") String tel);
    //获取版本信息
    @GET("njy/config")
    Observable<ResponseData<VersionConfig>> getVersion();

    //上传日志
    @GET("errorNjy")
    Observable<ResponseData> error(@Query("error") String error);

    /**
     * typeId goes on the query string as an int, and the reply is turned into a list of
     * StatPredict rows, which carry typeId and province fields of their own.
     */
    @GET("json/reTrendForecasting.action")
    Observable<ResponseData<List<StatPredict>>> reTrendForecasting(@Query("province")String province,
                                                                   @Query("typeId")int typeId);

    //获取省份
    @GET
    Observable<ResponseData<List<Province>>> getProvince(@Url String url);
    //获取类别
    @GET
    Observable<ResponseData<List<AgriProd>>> getCategory(@Url String url, @Query("ids") String keyword);
    //获取产品
    @GET
    Observable<ResponseData<List<AgriProd>>> getProduct(@Url String url, @Query("parentIds") String keyword);
     //趋势走势省份过滤信息
    @GET
    Observable<ResponseData<List<String>>> getTrendPrince(@Url String url, @Query("typeId") int productId);
     //查询供求信息
    @GET
    Observable<ResponseData<List<SupplyDemand>>> getAllGQ(@Url String url, @Query("pageNum") int pageNum,@Query("type") String type,@Query("province")String province,@Query("product")String product);
    //获取摘要信息
    @GET
    Observable<ResponseBody> loadSummary(@Url String url, @QueryMap HashMap<String, String> params);
    //提交应用信息
    @GET
    Observable<ResponseBody> applyWeb(@Url String url, @QueryMap HashMap<String, String> params);

    /**
     * Like searchKP, this sends every entry of params as a query parameter and returns the
     * unparsed body.
     */
    @GET
    Observable<ResponseBody> searchBH(@Url String url, @QueryMap HashMap<String, String> params);
    //查询跨境商品
    @GET
    Observable<ResponseBody> searchKP(@Url String url, @QueryMap HashMap<String, String> params);
    //下载文件
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String url);

}
