/*
 * Retrofit interface for the two price-warning requests. Each takes its query parameters from a
 * map, one per entry, and returns a paginated list of Price4Week or Price4Year.
 */
package com.veltenia.nj.njy.inter;

import com.veltenia.nj.njy.model.MyPagination;
import com.veltenia.nj.njy.model.Price4Week;
import com.veltenia.nj.njy.model.Price4Year;
import com.veltenia.nj.njy.model.ResponseData;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ZdyjService {
    /**
     *【波动预警】
     */
    @GET("fluctuationWarningWeek")
    Observable<ResponseData<MyPagination<Price4Week>>> fluctuationWarningWeek(@QueryMap Map<String, Object> map);
    /**
     *【年度均价】
     */
    @GET("fluctuationWarningMonth")
    Observable<ResponseData<MyPagination<Price4Year>>> fluctuationWarningMonth(@QueryMap Map<String, Object> map);
}
