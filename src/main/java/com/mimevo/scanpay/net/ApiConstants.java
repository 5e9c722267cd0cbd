package com.mimevo.scanpay.net;

public class ApiConstants {
    /**
     * Retrofit requires a base URL ending in '/'. The endpoint paths below have no leading slash,
     * so they append to this URL instead of replacing its path. A run points the app elsewhere with
     * the system property scanpay.base.url; Novate's builder falls back to this value.
     */
    public static final String BASE_URL = System.getProperty("scanpay.base.url", "https://www.payserver.example/");

    public static final int PAGE_COUNT = 10;

    public static final String LOGIN = "index/merchant/new_login";

    public static final String REGISTER = "index/merchant/new_register";

    public static final String GET_SMS_CODE = "index/basic/send_code";
    public static final String RESET_PWD = "index/merchant/reset_pwd";

    /**
     * 二维码认证
     */
    public static final String GET_QRCODE_IMG = "index/merchant/get_pay_barcode";


    public static final String LOGOUT = "index/merchant/new_logout";

    public static final  String  BIND_PAY_CODE = "index/merchant/bind_pay_barcode";
    public static final  String  IS_BIND_PAY_CODE = "index/merchant/is_bind_pay_barcode";

    /**
     * 登录使用数据
     */
    public static final  String  LOGIN_INFO = "index/merchant/new_get_login_info";


    /**
     * 订单列表
     */
    public static final  String  GET_ORDER_LIST = "index/merchant/get_merchant_bill_list";


    /**
     * 第三方绑定信息
     */
    public static final  String  GET_THIRD_INFO = "index/merchant/get_bind_info";



    public static final  String  BIND_ALI = "index/merchant/bind_mobile_alipay_username";
    public static final  String  BIND_WECAHT = "index/merchant/bind_mobile_wx_username";

    /**
     * 认证信息
     */
    public static final  String  GET_CERT_INFO = "index/merchant/get_authentication_info";

    /**
     * 商户认证
     */
    public static final  String  BUSINESS_CERT = "index/merchant/submit_authentication";
    /**
     * 商户审核失败重新认证
     */
    public static final  String  UPDATE_BUSINESS_CERT = "index/merchant/update_merchant_info";


    /**
     * 获取七牛 token
     */
    public static final  String  GET_QINIU_TOKEN = "index/basic/get_upload_token";

    /**
     * 获取ali参数
     */
    public static final  String  GET_ALI_PARAMS = "index/basic/get_ali_login_params";

    /**
     * 获取城市列表
     */
    public static final  String  GET_CITY_LIST = "index/basic/get_city_list";

}
