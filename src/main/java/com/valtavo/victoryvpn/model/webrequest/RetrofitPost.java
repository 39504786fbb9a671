/*
 * Retrofit service interface declaring the app's form-encoded POST calls; Retrofit generates the
 * implementation, writes each @Field argument as a name=value pair in the body and converts the
 * reply to the declared type with the converter the Retrofit instance was built with. Each method
 * only builds a Call: nothing is sent until execute() or enqueue(), and a Call runs once, so a
 * retry needs clone(). getServerList instead returns the raw ResponseBody, which can be read once
 * and has to be closed.
 */
package com.valtavo.victoryvpn.model.webrequest;

import com.valtavo.victoryvpn.model.callbacks.GetCheckedLoggedUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetMaxConnectionCallback;
import com.valtavo.victoryvpn.model.callbacks.GetOvpnCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRegisteredUserCallback;
import com.valtavo.victoryvpn.model.callbacks.GetRemovedDeviceCallback;
import com.valtavo.victoryvpn.model.callbacks.GetServiceDetailsCallback;
import com.valtavo.victoryvpn.model.callbacks.GetValidateWhmcsUserCallback;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Field;

/**
 * Paths carry no leading slash, so each one resolves relative to the Retrofit instance's base URL.
 */
public interface RetrofitPost {
    /**
     * Posts to api.php, where the operation is named by the "action" field rather than by the
     * path; getConnectionWithStatus uses the same endpoint.
     */
    @FormUrlEncoded
    @POST("api.php")
    Call<GetOvpnCallback> getOvpn(
            @Field("action") String action,
            @Field("a") String a,
            @Field("r") String r,
            @Field("e") String e,
            @Field("sc") String sc
    );

    /**
     * The Content-Type argument replaces the body's form media type, so a value other than a form
     * type sends the same encoded bytes under that other label.
     */
    @FormUrlEncoded
    @POST("api/login")
    Call<GetValidateWhmcsUserCallback> validateLogin(
            @Header("Content-Type") String content_type,
            @Field("secret") String secret,
            @Field("a") String a,
            @Field("e") String e,
            @Field("p") String p,
            @Field("r") String r,
            @Field("sc") String sc
    );

    /**
     * u is an int and goes out as its decimal text, so 42 becomes u=42; a null String argument is
     * left out of the body instead of being sent empty.
     */
    @FormUrlEncoded
    @POST("api/adddevice")
    Call<GetRegisteredUserCallback> addDeviceId(
            @Header("Content-Type") String content_type,
            @Field("a") String a,
            @Field("r") String r,
            @Field("sc") String sc,
            @Field("secret") String secret,
            @Field("u") int u,
            @Field("e") String e,
            @Field("p") String p,
            @Field("d") String d,
            @Field("os") String os,
            @Field("dn") String dn
    );

    /**
     * Takes the same fields as addDeviceId minus dn, so the two requests differ only in path and
     * that one field.
     */
    @FormUrlEncoded
    @POST("api/removedevice")
    Call<GetRemovedDeviceCallback> removeDeviceId(
            @Header("Content-Type") String content_type,
            @Field("a") String a,
            @Field("r") String r,
            @Field("sc") String sc,
            @Field("secret") String secret,
            @Field("u") int u,
            @Field("e") String e,
            @Field("p") String p,
            @Field("d") String d,
            @Field("os") String os
    );

    /**
     * The only call that sends an ip field; its value is form-encoded and sent as given, with no
     * format check here.
     */
    @FormUrlEncoded
    @POST("api/getservicedetails")
    Call<GetServiceDetailsCallback> getServices(
            @Header("Content-Type") String content_type,
            @Field("secret") String secret,
            @Field("e") String e,
            @Field("p") String p,
            @Field("r") String r,
            @Field("a") String a,
            @Field("sc") String sc,
            @Field("u") int u,
            @Field("ip") String ip
    );

    /**
     * Has exactly the same parameter list as removeDeviceId, so swapping the two at a call site
     * still compiles; only the path and the reply type tell them apart.
     */
    @FormUrlEncoded
    @POST("api/checkloggeduser")
    Call<GetCheckedLoggedUserCallback> checkedLoggedUser(
            @Header("Content-Type") String content_type,
            @Field("a") String a,
            @Field("r") String r,
            @Field("sc") String sc,
            @Field("secret") String secret,
            @Field("u") int u,
            @Field("e") String e,
            @Field("p") String p,
            @Field("d") String d,
            @Field("os") String os
    );

    /**
     * Returns the same GetMaxConnectionCallback type as getConnectionWithStatus but passes no
     * Content-Type header, so the body goes out with Retrofit's default form media type.
     */
    @FormUrlEncoded
    @POST("api/connectDisconnect")
    Call<GetMaxConnectionCallback> getConnection(
            @Field("secret") String secret,
            @Field("a") String a,
            @Field("e") String e,
            @Field("p") String p,
            @Field("r") String r,
            @Field("sc") String sc,
            @Field("u") int u
    );

    /**
     * Unlike getConnection it sends no p or secret field, and adds conDisconStatus and macAddress,
     * which are form-encoded and sent as given.
     */
    @FormUrlEncoded
    @POST("api.php")
    Call<GetMaxConnectionCallback> getConnectionWithStatus(
            @Field("action") String action,
            @Field("a") String a,
            @Field("conDisconStatus") String conDisconStatus,
            @Field("e") String e,
            @Field("r") String r,
            @Field("macAddress") String macAddress,
            @Field("sc") String sc,
            @Field("u") int u
    );

    /**
     * The server groups the user may connect to, as the raw JSON body: {"result","sc","data":{"Servers":{...}}}.
     */
    @FormUrlEncoded
    @POST("api/serverlist")
    Call<ResponseBody> getServerList(
            @Field("a") String a,
            @Field("e") String e,
            @Field("p") String p
    );
}
