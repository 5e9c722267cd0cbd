/*
 * Declares the HTTP endpoints for invite and password-reset checks, store categories and stores,
 * store discount activities, staff and roles, as a Retrofit service interface with no logic or
 * state of its own. Retrofit builds the implementation at runtime. Each method posts a
 * form-encoded body to a path relative to the client's base URL and returns an RxJava 1 Observable
 * of ResponseEntity around its reply type. Many calls take a token field that the caller must fill
 * in. The code-check, username, reset and category calls take no token.
 */
package com.mimevo.scanpay.net;

import com.mimevo.scanpay.bean.CheckUserNameBean;
import com.mimevo.scanpay.bean.DiscountBean;
import com.mimevo.scanpay.bean.DiscountDetailBean;
import com.mimevo.scanpay.bean.DiscountShopBean;
import com.mimevo.scanpay.bean.LmBean;
import com.mimevo.scanpay.bean.RoleListBean;
import com.mimevo.scanpay.bean.ShopBean;
import com.mimevo.scanpay.bean.ShopDetailBean;
import com.mimevo.scanpay.bean.StaffBean;
import com.mimevo.scanpay.bean.StaffDetailBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ShopApi {


    /**
     * @param code 验证码类型
     * @return
     */
    @FormUrlEncoded
    @POST("index/basic/send_code")
    Observable<ResponseEntity<Object>> send_verify(@Field("mobile") String mobile,
                                                   @Field("code_type") int code);


    /**
     * Posts only the invite code, with no token or mobile. The reply body is typed Object, so
     * nothing in it is mapped to a bean.
     */
    @FormUrlEncoded
    @POST("index/merchant/check_invite_code")
    Observable<ResponseEntity<Object>> check_code(@Field("invite_code") String invite_code);

    /**
     * Sends the mobile and the entered code under the key verify_code. send_verify above posts the
     * same mobile field with a code_type. UserApi.getSms posts to the identical send_code path
     * with identical fields.
     */
    @FormUrlEncoded
    @POST("index/merchant/check_reset_pwd_code")
    Observable<ResponseEntity<Object>> check_verify(@Field("mobile") String mobile,
                                                    @Field("verify_code") String code);

    /**
     * Unlike the other reset-related calls here, its reply is parsed into CheckUserNameBean
     * instead of Object. reset_pwd below names the account by an int id, not a username or mobile,
     * so the caller must supply that id. UserApi.updatePwd is a separate reset call that posts
     * mobile, verify_code and pwd to index/merchant/reset_pwd instead.
     */
    @FormUrlEncoded
    @POST("index/merchant/reset_pwd_check_username")
    Observable<ResponseEntity<CheckUserNameBean>> check_user_name(@Field("username") String username);

    /**
     * 重置密码
     * @param id
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST("index/merchant/new_reset_pwd")
    Observable<ResponseEntity<Object>> reset_pwd(@Field("id") int id,
                                                 @Field("pwd") String pwd);

    ///////////////////////////////////////////////////////////////////////////
    //店铺管理
    ///////////////////////////////////////////////////////////////////////////


    @FormUrlEncoded
    @POST("index/basic/get_store_category_list")
    Observable<ResponseEntity<List<LmBean>>> lm_list(@Field("cid") int cid);


    /**
     * The fields go out in parameter order. page and page_count are ints, so they are always
     * present: page 2 with page_count 10 puts page=2&page_count=10 in the body. A null token or
     * store_name is dropped by Retrofit. state is posted exactly as given. The reply is parsed as
     * a List of ShopBean.
     */
    @FormUrlEncoded
    @POST("index/store/get_store_list")
    Observable<ResponseEntity<List<ShopBean>>> store_list(@Field("token") String token,
                                                          @Field("state") int state,
                                                          @Field("store_name") String store_name,
                                                          @Field("page") int page,
                                                          @Field("page_count") int page_count);

    /**
     *  //添加店铺接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/add_store")
    Observable<ResponseEntity<Object>> add_shop(@FieldMap Map<String, String> map);

    /**
     *  //编辑店铺接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/update_store_info")
    Observable<ResponseEntity<Object>> change_shop(@FieldMap Map<String, String> map);

    /**
     * //再次提交
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/resubmit_store_info")
    Observable<ResponseEntity<Object>> send_again(@FieldMap Map<String, String> map);

    /**
     * //获取门店收款二维码图片
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/get_store_receive_qr_code")
    Observable<ResponseEntity<String>> get_qr_img(@Field("token") String token,
                                                  @Field("id") int id);

    /**
     *  //开启店铺接口
     * @param id 门店id
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/open_store")
    Observable<ResponseEntity<Object>> open_shop(@Field("token") String token,
                                                 @Field("id") int id);

    /**
     * //关闭店铺接口
     * @param id 门店id
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/close_store")
    Observable<ResponseEntity<Object>> close_shop(@Field("token") String token,
                                                  @Field("id") int id);

    /**
     * //店铺绑定收款二维码
     * @param id 门店id
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/bin_store_receive_qr_code")
    Observable<ResponseEntity<Object>> bind_shop_qr_code(@Field("token") String token,
                                                         @Field("id") int id,
                                                         @Field("qr_code") String qr_code);

    /**
     *
     * @param id 门店id
     * @param state
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/update_store_view_state")
    Observable<ResponseEntity<Object>> change_state(@Field("token") String token,
                                                    @Field("id") int id,
                                                    @Field("state") int state);


    /**
     * //获取门店详情
     * @param id 门店id
     * @param token 商户的token
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/get_store_detail")
    Observable<ResponseEntity<ShopDetailBean>> shop_detail(@Field("id") int id,
                                                           @Field("token") String token);



    /**
     * //添加优惠活动
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/add_store_discount")
    Observable<ResponseEntity<Object>> add_discount(@FieldMap Map<String, String> map);

    /**
     * //获取优惠活动列表
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/get_store_discount_list")
    Observable<ResponseEntity<List<DiscountBean>>> discount_list(@Field("token") String token,
                                                                 @Field("id") int id);


    /**
     * //关闭优惠活动
     * @param id 优惠活动Id
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/close_store_discount")
    Observable<ResponseEntity<Object>> close_discount(@Field("token") String token,
                                                      @Field("id") int id);


    /**
     * //关联门店搜索
     * @param token
     * @param store_name 搜索的门店
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/get_discount_store_list")
    Observable<ResponseEntity<List<DiscountShopBean>>> discount_shop_list(@Field("token") String token,
                                                                          @Field("store_name") String store_name);


    /**
     *  //获取优惠活动详情
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("index/store/get_store_discount_detail")
    Observable<ResponseEntity<DiscountDetailBean>> discount_detail(@Field("token") String token,
                                                                   @Field("id") int id);

    ///////////////////////////////////////////////////////////////////////////
    //员工管理
    ///////////////////////////////////////////////////////////////////////////

    /**
     * //添加员工
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index/store_staff/add_store_staff")
    Observable<ResponseEntity<Object>> add_staff(@FieldMap Map<String, String> map);

    /**
     * //编辑员工信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("index/store_staff/update_store_staff")
    Observable<ResponseEntity<Object>> update_staff_msg(@FieldMap Map<String, String> map);

    /**
     * //删除员工
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("index/store_staff/delete_store_staff")
    Observable<ResponseEntity<Object>> delete_staff(@Field("token") String token,
                                                    @Field("id") int id);

    /**
     *  //添加角色
     * @param token
     * @param role_name
     * @param role_permission
     * @return
     */
    @FormUrlEncoded
    @POST("index/store_staff/add_store_role")
    Observable<ResponseEntity<Object>> add_role(@Field("token") String token,
                                                @Field("role_name") String role_name,
                                                @Field("role_permission") int role_permission);

    /**
     * //修改角色名称和对应的权限
     * @param token
     * @param rid
     * @param role_name
     * @param role_permission
     * @return
     */
    @FormUrlEncoded
    @POST("index/store_staff/update_store_role")
    Observable<ResponseEntity<Object>> change_role(@Field("token") String token,
                                                   @Field("rid") int rid,
                                                   @Field("role_name") String role_name,
                                                   @Field("role_permission") int role_permission);

    /**
     * //删除角色
     * @param token
     * @param rid
     * @return
     */
    @FormUrlEncoded
    @POST("index/store_staff/delete_store_role")
    Observable<ResponseEntity<Object>> delete_role(@Field("token") String token,
                                                   @Field("rid") int rid);

    /**
     * //获取角色列表
     * @param token
     * @param keyword 角色名称
     * @return
     */
    @FormUrlEncoded
    @POST("index/store_staff/get_store_role_list")
    Observable<ResponseEntity<List<RoleListBean>>> role_list(@Field("token") String token,
                                                             @Field("role_name") String keyword);

    /**
     * //获取员工列表
     * @param id_str 门店Id
     * @param role_permission
     * @param keyword
     * @param page
     * @param page_count
     * @return
     */
    @FormUrlEncoded
    @POST("index/store_staff/get_store_staff_list")
    Observable<ResponseEntity<List<StaffBean>>> staff_list(@Field("token") String token,
                                                           @Field("id_str") String id_str,
                                                           @Field("role_permission") int role_permission,
                                                           @Field("keyword") String keyword,
                                                           @Field("page") int page,
                                                           @Field("page_count") int page_count);

    /**
     * //获取员工详情信息
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("index/store_staff/get_store_staff_detail")
    Observable<ResponseEntity<StaffDetailBean>> staff_detail(@Field("token") String token,
                                                            @Field("id") int id);


    /**
     * //解绑员工手机号
     * @param token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("index/store_staff/unbind_staff_mobile")
    Observable<ResponseEntity<Object>> unbind(@Field("token") String token,
                                              @Field("id") int id);


    /**
     * //校验员工绑定手机验证码
     * @param token
     * @param mobile
     * @param verify_code
     * @return
     */
    @FormUrlEncoded
    @POST("index/store_staff/check_bind_staff_mobile_code")
    Observable<ResponseEntity<Object>> bind_mobile(@Field("token") String token,
                                                   @Field("mobile") String mobile,
                                                   @Field("verify_code") String verify_code);


    /**
     * //更换员工手机号
     * @param token
     * @param id
     * @param mobile
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("index/store_staff/update_bind_staff_mobile")
    Observable<ResponseEntity<Object>> change_bind_mobile(@Field("token") String token,
                                                          @Field("id") int id,
                                                          @Field("mobile") String mobile,
                                                          @Field("verify_code") String code,
                                                          @Field("is_validate") int is_validate);



}
