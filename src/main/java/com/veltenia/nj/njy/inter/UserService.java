/*
 * Retrofit interface for account requests, each returning an RxJava Observable of the server's
 * ResponseData reply. Register and login send form-encoded fields, applyApp and deleteUser send
 * query parameters, and updateUserHead sends a multipart body.
 */
package com.veltenia.nj.njy.inter;

import com.veltenia.nj.njy.model.ResponseData;
import com.veltenia.nj.njy.model.User;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UserService {
    /**
     *【注册】
     * @return
     */
    @FormUrlEncoded
    @POST("njy/register")
    Observable<ResponseData<User>> register(@Field("tel") String telephone, @Field("password") String password, @Field("yzm") String verificationCode, @Field("otherYqm") String invitationCode, @Field("province") String province, @Field("city") String city);
    /**
     *【登录】
     * @param telephone
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("njy/login")
    Observable<ResponseData<User>> login(@Field("tel") String telephone, @Field("password") String password);

//    应用信息绑定
    @GET("njy/updateUser")
    Observable<ResponseData<User>> applyApp(@QueryMap HashMap<String, String> params);

    /**
     * Multipart upload: each entry of ps becomes a named part, and file is added as one more part,
     * which must already carry its own form name and content type.
     */
    @Multipart()
    @POST("njy/updateUserHead")
    Observable<ResponseData<User>> updateUserHead(@PartMap Map<String, RequestBody> ps, @Part MultipartBody.Part file);

    /**
     * The reply uses ResponseData without a type argument, so no typed payload is parsed.
     */
    @GET("njy/deleteUser")
    Observable<ResponseData> deleteUser(@Query("tel") String tel);
}
