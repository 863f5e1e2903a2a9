/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable of a parsed
 * response bean. Paged lists take limit and offset as query strings, except getMyPic, which pages
 * by page number. Calls for the user's own content send the session in a Cookie header.
 */
package com.dradeno.xiumi.api;

import com.dradeno.xiumi.beans.ImgListBeans;
import com.dradeno.xiumi.beans.MyPictureBeans;
import com.dradeno.xiumi.beans.MyTuwenBeans;
import com.dradeno.xiumi.beans.StyleBeans;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CommonApi {
    /**
     * A leading slash resolves against the host root, so any path in the base URL is dropped; the
     * fixed show_type[] value stays in the query next to limit and offset.
     */
    @GET("/api/shows/from/official?show_type[]=paper")
    Observable<StyleBeans> getDataList(@Query("limit") String limit, @Query("offset") String offset);

    @GET("/api/home_slogans")
    Observable<ImgListBeans> getImgList();

    @GET("/api/shows/from/official?show_type[]=booklet&show_type[]=tablet")
    Observable<StyleBeans> getXiuDataList(@Query("limit") String limit, @Query("offset") String offset);

    /**
     * With no leading slash, this path is appended to the base URL's path.
     */
    @GET("api/shows?show_type[]=booklet")
    Observable<MyTuwenBeans> getMyChangJing(@Header("Cookie") String cookie, @Query("limit") String limit, @Query("offset") String offset);

    @GET("api/shows?show_type[]=tablet")
    Observable<MyTuwenBeans> getMyTuWenXiu(@Header("Cookie") String cookie, @Query("limit") String limit, @Query("offset") String offset);

    @GET("api/shows?show_type[]=paper")
    Observable<MyTuwenBeans> getMyTuWen(@Header("Cookie") String cookie, @Query("limit") String limit, @Query("offset") String offset);

    @GET("api/shows/deleted/list")
    Observable<MyTuwenBeans> getRecycleBin(@Header("Cookie") String cookie, @Query("limit") String limit, @Query("offset") String offset);

    /**
     * A full URL overrides the base URL here; tag fills the path segment.
     */
    @GET("https://xiumi.us/api/shows/by/prototypeTags/{tag}")
    Observable<StyleBeans> showByTag(@Path("tag") String tag);

    @GET("api/asset/list/image")
    Observable<MyPictureBeans> getMyPic(@Header("Cookie") String cookie, @Query("limit") String limit, @Query("page") String page);
}
