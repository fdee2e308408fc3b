/*
 * fetchList GETs the rule list and reportDevice POSTs form fields, both wrapped in BaseBean. Each
 * returns a Retrofit Call that does nothing until the caller enqueues or executes it.
 */
package api;

import alterel.http.bean.BaseBean;
import alterel.http.bean.MatcherBeans;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/** The app server's API, relative to the base URL of network.ApiClient. */
public interface ApiService {
    @GET("api/rules/list")
    Call<BaseBean<MatcherBeans>> fetchList();

    @FormUrlEncoded
    @POST("api/device/report")
    Call<BaseBean<Object>> reportDevice(@FieldMap Map<String, String> params);
}
