/*
 * Declares the merchant-account endpoints as a Retrofit service interface: registration, login and
 * logout, SMS codes, password reset, certification data, city lists, pay-barcode binding, bill
 * listing, account binding, login info and upload parameters. Each method posts a form-encoded
 * body and returns a lazy RxJava 1 Observable of ResponseEntity. Most calls take the token as a
 * field. register, pwdLogin, getSms, updatePwd and getCityList take none, and the Map-based calls
 * carry whatever fields the caller adds.
 */
package com.mimevo.scanpay.net;

import com.mimevo.scanpay.bean.AddressBean;
import com.mimevo.scanpay.bean.CertInfoBean;
import com.mimevo.scanpay.bean.FlowWaterBean;
import com.mimevo.scanpay.bean.LoginBean;
import com.mimevo.scanpay.bean.LoginInfoBean;
import com.mimevo.scanpay.bean.QiniuBean;
import com.mimevo.scanpay.bean.ThirdInfoBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * register is the only method taking Map<String, Object>, so Retrofit converts its values to text.
 * Several replies are typed String or Object and are not parsed into beans.
 */
public interface UserApi {


    /**
     * 商户注册
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index/merchant/new_register")
    Observable<ResponseEntity<String>> register(@FieldMap Map<String, Object> map);


    ///////////////////////////////////////////////////////////////////////////
    // 登录相关
    ///////////////////////////////////////////////////////////////////////////
    /**
     * 商户登录
     * @param username 用户名 手机号码
     * @param pwd 密码
     * @param type
     * @param channel_id
     * @return
     */
    @FormUrlEncoded
    @POST("index/merchant/new_login")
    Observable<ResponseEntity<LoginBean>> pwdLogin(@Field("username") String username,
                                                   @Field("pwd") String pwd,
                                                   @Field("type") int type,
                                                   @Field("channel_id")String channel_id
                                                     );

    /**
     * 业务退出登录
     * @param token
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("index/merchant/new_logout")
    Observable<ResponseEntity<String>> logout(@Field("token") String token,
                                              @Field("type") int type);



    /**
     * @param code 验证码类型
     * @return
     */
    @FormUrlEncoded
    @POST("index/basic/send_code")
    Observable<ResponseEntity<Object>> getSms(@Field("mobile") String mobile,
                                                   @Field("code_type") int code);


    /**
     * 重置密码
     * @param mobile
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("index/merchant/reset_pwd")
    Observable<ResponseEntity<Object>> updatePwd(@Field("mobile") String mobile,
                                                 @Field("verify_code") String code,
                                                 @Field("pwd") String pwd);

    /**
     * 三方信息
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("index/merchant/get_bind_info")
    Observable<ResponseEntity<ThirdInfoBean>> getThirdInfo(@Field("token") String token);

    ///////////////////////////////////////////////////////////////////////////
    // 商户审核
    ///////////////////////////////////////////////////////////////////////////


    @FormUrlEncoded
    @POST("index/merchant/get_authentication_info")
    Observable<ResponseEntity<CertInfoBean>> getCertInfo(@Field("token") String token);


    /**
     * Takes no token. upid is always posted as decimal text, so 0 is sent rather than left out.
     * The reply is a List of AddressBean.
     */
    @FormUrlEncoded
    @POST("index/basic/get_city_list")
    Observable<ResponseEntity<List<AddressBean>>> getCityList(@Field("upid") int upid);


    /**
     * Each map entry becomes one form field. A null key or value makes Retrofit throw before
     * anything is sent.
     */
    @FormUrlEncoded
    @POST("index/merchant/submit_authentication")
    Observable<ResponseEntity<Object>> certBusiness(@FieldMap Map<String, String> map);


    /**
     * Same map-to-fields rule as certBusiness, but it posts to update_merchant_info.
     */
    @FormUrlEncoded
    @POST("index/merchant/update_merchant_info")
    Observable<ResponseEntity<Object>> updateCertInfo(@FieldMap Map<String, String> map);

    /**
     * Merchant-level binding with token and qr_code only. ShopApi.bind_shop_qr_code adds a store
     * id.
     */
    @FormUrlEncoded
    @POST("index/merchant/bind_pay_barcode")
    Observable<ResponseEntity<Object>> bindPayCode(@Field("token") String token,
                                                   @Field("qr_code") String qr_code);

    /**
     * The reply is read as a plain String, not a bean.
     */
    @FormUrlEncoded
    @POST("index/merchant/is_bind_pay_barcode")
    Observable<ResponseEntity<String>> isBindPayCode(@Field("token") String token);



    /**
     * Takes only the token. ShopApi.get_qr_img is the per-store counterpart and adds an id.
     */
    @FormUrlEncoded
    @POST("index/merchant/get_pay_barcode")
    Observable<ResponseEntity<String>> getQRImg(@Field("token") String token);

    /**
     * begin_time and end_time are caller-formatted strings, and a null one is dropped. page,
     * page_count and sid are ints and are always sent. The reply is a single FlowWaterBean, not a
     * list.
     */
    @FormUrlEncoded
    @POST("index/merchant/get_merchant_bill_list")
    Observable<ResponseEntity<FlowWaterBean>> getOrderList(@Field("token") String token,
                                                           @Field("page") int page,
                                                           @Field("page_count")int page_count,
                                                           @Field("begin_time") String begin,
                                                           @Field("end_time")String end,
                                                           @Field("sid") int sid
    );

    /**
     * Posts the token with a caller-supplied code. The reply is typed Object, unlike bindAli's
     * String.
     */
    @FormUrlEncoded
    @POST("index/merchant/bind_mobile_wx_username")
    Observable<ResponseEntity<Object>> bindWechat(@Field("token") String token,
                                                                    @Field("code") String code
    );

    /**
     * Same two fields as bindWechat at a different path, with the reply read as a String.
     */
    @FormUrlEncoded
    @POST("index/merchant/bind_mobile_alipay_username")
    Observable<ResponseEntity<String>> bindAli(@Field("token") String token,
                                                             @Field("code") String code
    );


    /**
     * Reply maps to LoginInfoBean, not the LoginBean that pwdLogin returns.
     */
    @FormUrlEncoded
    @POST("index/merchant/new_get_login_info")
    Observable<ResponseEntity<LoginInfoBean>> getLoginInfo(@Field("token") String token
    );


    /**
     * Posts the token and parses the reply into QiniuBean.
     */
    @FormUrlEncoded
    @POST("index/basic/get_upload_token")
    Observable<ResponseEntity<QiniuBean>> getUploadToken(@Field("token") String token
    );


    /**
     * The parameters come back as one String, since no bean parses them.
     */
    @FormUrlEncoded
    @POST("index/basic/get_ali_login_params")
    Observable<ResponseEntity<String>> getAliArgs(@Field("token") String token
    );


}
