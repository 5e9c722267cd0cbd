/*
 * Runs the merchant certification screen, where the user sets a shop logo, a shop name, a
 * three-level region and a detailed address. On create it sends two independent requests: one
 * loads the saved certification record to prefill the form and set the submit button, and one
 * fetches an upload token. A picked logo is uploaded with that token, and the returned key becomes
 * the logo value that is submitted. The region comes from a popup selector whose province, city
 * and district lists are each loaded by parent id. Submit validates the form, then either creates
 * a certification or updates the existing one, depending on the loaded state.
 */
package com.mimevo.scanpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.scanpay.bean.AddressBean;
import com.mimevo.scanpay.bean.CertInfoBean;
import com.mimevo.scanpay.bean.QiniuBean;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.net.UserApi;
import com.mimevo.scanpay.util.GlideHelper;
import com.mimevo.scanpay.util.GlideImageLoader;
import com.mimevo.scanpay.view.CustomToolBar;
import com.blankj.utilcode.util.ToastUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.yiguo.adressselectorlib.AddressSelector;
import com.yiguo.adressselectorlib.CityInterface;
import com.yiguo.adressselectorlib.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * The fields below carry state between the asynchronous callbacks. The two network responses, the
 * upload completion and the selector clicks each write them, and submit reads them all later.
 */
public class BusinessCertActivity extends BaseActivity {

    @BindView(R.id.abc_logo_iv)
    ImageView abcLogoIv;
    @BindView(R.id.abc_shop_name_tv)
    EditText abcShopNameTv;
    @BindView(R.id.abc_address_tv)
    TextView abcAddressTv;
    @BindView(R.id.abc_detail_addr_et)
    EditText abcDetailAddrEt;
    @BindView(R.id.abc_submit_tv)
    TextView abcSubmitTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The request code passed to the image picker; onActivityResult only uploads an image when
     * this code comes back.
     */
    private int REQUEST_CODE_SELEC_AVATOR = 1024;
    /**
     * Filled only by getQiniuToken's response, so it stays null until that request answers; an
     * upload attempted before then is refused and a fresh token is requested.
     */
    private String uptoken;
    /**
     * The logo value sent as "head": the key loaded from the server record, replaced by the key of
     * each successful upload. Submit stops while it is empty.
     */
    private String shoplogokey;
    private AddressSelector addressSelector;
    /**
     * Ids of the chosen province and city, kept so that reselecting tab 1 or 2 can reload that
     * level's list for the right parent.
     */
    private int id_province;
    private int id_city;
    /**
     * True only when the loaded record has state 1, which routes submit to updateInfo instead of
     * submitInfo.
     */
    private boolean updateFlag;
    /**
     * Region names sent as province, city and district; they come from the loaded record and are
     * overwritten by each level picked in the selector.
     */
    private String provinceName;
    private String cityName;
    private String zoneName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_cert);
        ButterKnife.bind(this);
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customToolBar.setToolbarTitle("商户认证");
        // The two requests run in parallel with no ordering between them; neither callback depends
        // on the other.
        getCertState(this);
        getQiniuToken(this);
    }

    /**
     * Prefills the form from the saved record and sets the submit button and updateFlag from its
     * state. With no record, the button is enabled and the screen stays in first-submission mode.
     */
    private void getCertState(Context context) {
        Novate novate = new Novate.NetworkApiBuilder(context).build();
        Retrofit retrofit = novate.getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        // The session token is read from the "user" preferences store, as in every request on this
        // screen.
        Observable<ResponseEntity<CertInfoBean>> observable = userApi.getCertInfo(Sp.getSp(context, "user").get("token"));
        RtHttp.with(context).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<CertInfoBean>>() {
            @Override
            public void onNext(ResponseEntity<CertInfoBean> responseEntity) {
                CertInfoBean data = responseEntity.getData();
                if (data != null) {
                    GlideHelper.setImage(BusinessCertActivity.this, data.getHead(), abcLogoIv);
                    BusinessCertActivity.this.shoplogokey = data.getHead();

                    // Only an address on the image host is cut back to its key; any other is kept.
                    if (shoplogokey != null && shoplogokey.startsWith("https://image.cdn-host.example/")) {
                        // Splitting on the prefix leaves an empty first element and the remainder
                        // second, so for the prefix followed by "a.png", split[1] is "a.png".
                        String[] split = shoplogokey.split("https://image.cdn-host.example/");
                        Log.e("http-img",shoplogokey+"---"+split[0]+"==="+split[1]);
                        shoplogokey=split[1];
                    }

                    abcShopNameTv.setText(data.getMerchant_name());

                    // The label shows the three names joined with no separator, matching the
                    // format the selector writes after a full pick.
                    abcAddressTv.setText(data.getProvince() + data.getCity() + data.getDistrict());
                    BusinessCertActivity.this.provinceName = data.getProvince();
                    cityName = data.getCity();
                    zoneName = data.getDistrict();

                    abcDetailAddrEt.setText(data.getAddress());
                    // State 2 and state 1 both enable the button, but only state 1 switches to
                    // update mode. State 0 locks the button behind a pending label. Any other
                    // value leaves the button as the layout declared it.
                    if (data.getState() == 2) {
                        abcSubmitTv.setEnabled(true);
                    } else if (data.getState() == 0) {
                        abcSubmitTv.setEnabled(false);
                        abcSubmitTv.setText("审核中...请等待");
                    } else if (data.getState() == 1) {
                        abcSubmitTv.setEnabled(true);
                        updateFlag = true;
                    }
                } else {
                    abcSubmitTv.setEnabled(true);
                }
            }
        }));
    }

    /**
     * Stores the upload token for later logo uploads; called on create and again after a failed
     * upload or when an upload is tried without a token.
     */
    private void getQiniuToken(Context context) {
        Novate novate = new Novate.NetworkApiBuilder(context).build();
        Retrofit retrofit = novate.getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<QiniuBean>> observable = userApi.getUploadToken(Sp.getSp(context, "user").get("token"));
        RtHttp.with(context).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<QiniuBean>>() {
            @Override
            public void onNext(ResponseEntity<QiniuBean> responseEntity) {
                uptoken = responseEntity.getData().getUptoken();
            }
        }));
    }


    /**
     * Every bound click on this screen arrives here and is dispatched by view id.
     */
    @OnClick({R.id.abc_select_logo_layout, R.id.abc_address_layout, R.id.abc_submit_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.abc_select_logo_layout:
                Intent intent = new Intent(this, ImageGridActivity.class);
                // The picker is a shared singleton, so single-select, no-crop and the Glide loader
                // are set again before each launch.
                ImagePicker.getInstance().setMultiMode(false);
                ImagePicker.getInstance().setCrop(false);
                ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
                startActivityForResult(intent, REQUEST_CODE_SELEC_AVATOR);
                break;
            case R.id.abc_address_layout:
                showAddressSelectWindow();
                break;
            case R.id.abc_submit_tv:
                //点击提交
                if (TextUtils.isEmpty(shoplogokey)) {
                    Toast.makeText(this, "请重新选择商户LOGO", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(abcShopNameTv.getText().toString())) {
                    Toast.makeText(this, "请输入商户名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(abcAddressTv.getText().toString())) {
                    Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(abcDetailAddrEt.getText().toString())) {
                    Toast.makeText(this, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // updateFlag is set only by getCertState, so it decides between updating an
                // existing record and creating a new one.
                if (!updateFlag) {
                    submitInfo(shoplogokey);
                } else {
                    updateInfo(shoplogokey);
                }
                break;
        }
    }

    /**
     * Sends the edited form to the update endpoint and closes the screen on success. An empty key
     * sends nothing.
     */
    private void updateInfo(String shoplogokey) {
        if (!TextUtils.isEmpty(shoplogokey)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", Sp.getSp(this, "user").get("token"));
            map.put("head", shoplogokey);
            map.put("merchant_name", abcShopNameTv.getText().toString());
            map.put("province", provinceName);
            map.put("city", cityName);
            map.put("district", zoneName);
            // Unlike submitInfo, this map carries no identity-card or image-source fields.
            map.put("address", abcDetailAddrEt.getText().toString());

            Novate novate = new Novate.NetworkApiBuilder(this).build();
            Retrofit retrofit = novate.getRetrofit();
            UserApi userApi = retrofit.create(UserApi.class);
            Observable<ResponseEntity<Object>> observable = userApi.updateCertInfo(map);
            RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                @Override
                public void onNext(ResponseEntity<String> o) {
                    ToastUtils.showShort("修改信息成功");
                    finish();
                }
            }));
        }

    }

    /**
     * Creates a new certification from the form and closes the screen on success. An empty key
     * sends nothing.
     */
    private void submitInfo(String shoplogokey) {
        if (!TextUtils.isEmpty(shoplogokey)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", Sp.getSp(this, "user").get("token"));
            map.put("head", shoplogokey);
            map.put("merchant_name", abcShopNameTv.getText().toString());
            map.put("province", provinceName);
            map.put("city", cityName);
            map.put("district", zoneName);
            map.put("address", abcDetailAddrEt.getText().toString());
            // The ID card, front image and license image fields are always sent as empty strings
            // from this screen.
            map.put("id_card", "");
            map.put("front_img_src", "");
            map.put("license_img_src", "");

            Novate novate = new Novate.NetworkApiBuilder(this).build();
            Retrofit retrofit = novate.getRetrofit();
            UserApi userApi = retrofit.create(UserApi.class);
            Observable<ResponseEntity<Object>> observable = userApi.certBusiness(map);
            RtHttp.with(this).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<String>>() {
                @Override
                public void onNext(ResponseEntity<String> o) {
                    Toast.makeText(BusinessCertActivity.this, "提交审核成功", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's item result is handled; a cancelled pick returns another code and is
        // ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // An empty selection shows a toast, and the current logo key is kept.
                if (images != null && images.size() > 0) {
                    //选择了头像后
                    if (requestCode == REQUEST_CODE_SELEC_AVATOR) {
                        // The chosen image is previewed at once, before the upload starts, so the
                        // preview can show an image whose key has not been stored yet.
                        GlideHelper.setAvatorImage(this, images.get(0).path, abcLogoIv);
                        //上传到七牛
                        if (!TextUtils.isEmpty(uptoken)) {
                            // AutoZone lets the Qiniu SDK pick the storage region for the token
                            // instead of a fixed zone.
                            Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
                            UploadManager uploadManager = new UploadManager(config);
                            // The key joins a fixed prefix, the current millisecond time and the
                            // user's stored mobile value, so repeat uploads by one user get
                            // distinct keys.
                            uploadManager.put(images.get(0).path,
                                    "mineavator" + String.valueOf(System.currentTimeMillis()) + Sp.getSp(this, "user").get("mobile"),
                                    uptoken, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String key, ResponseInfo info, JSONObject response) {
                                            // On success, the key the SDK reports replaces
                                            // shoplogokey. On failure, the previous key stays and
                                            // a new token is requested so the next pick can try
                                            // again.
                                            if (info.isOK()) {
                                                BusinessCertActivity.this.shoplogokey = key;
                                            } else {
                                                Log.e("qiniu", "Upload Fail" + info.toString());
                                                ToastUtils.showShort("图片上传失败,请重试");
                                                getQiniuToken(BusinessCertActivity.this);
                                            }
                                        }
                                    }, null);
                        } else {
                            // No token is on hand yet, so the pick is not uploaded and a token
                            // request is started for the next attempt.
                            ToastUtils.showShort("上传参数错误,请登录重试");
                            getQiniuToken(this);
                        }
                    }
                } else {
                    Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * Builds a new popup and selector on each open and replaces the addressSelector field, so
     * queryCity results always fill the latest selector.
     */
    private void showAddressSelectWindow() {
        PopupWindow popupWindow = new PopupWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.window_zone_layout, null);
        addressSelector = view.findViewById(R.id.address_selec);

        // Three tabs map to province, city and district. Tab positions 0 to 2 drive both listeners
        // below.
        addressSelector.setTabAmount(3);
        // Id 0 asks for the top level, the province list.
        queryCity(0);
        addressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector selector, CityInterface city, int tabPosition) {
                // Levels 0 and 1 store the pick and load the next level's children by its id.
                // Level 2 completes the region and closes the popup. Names stored at levels 0 and
                // 1 stay in the fields even if the popup is closed before a district is chosen.
                switch (tabPosition) {
                    case 0:
                        //点击省份
                        AddressBean addressBean = (AddressBean) city;
                        //请求市
                        queryCity(addressBean.getId());
                        id_province = addressBean.getId();
                        provinceName = addressBean.getName();
                        break;
                    case 1:
                        //点击市
                        AddressBean addressBean1 = (AddressBean) city;
                        //请求zone
                        queryCity(addressBean1.getId());
                        id_city = addressBean1.getId();
                        cityName = addressBean1.getName();
                        break;
                    case 2:
                        //点击了区域
                        AddressBean addressBean2 = (AddressBean) city;
                        zoneName = addressBean2.getName();

                        //三级都选择了，设置给abcAddressTv
                        abcAddressTv.setText(provinceName + cityName + zoneName);
                        popupWindow.dismiss();
                        break;
                }
            }
        });
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Going back to a tab reloads that level from the remembered parent id, with 0 for
                // provinces.
                switch (tab.getIndex()) {
                    case 0:
                        queryCity(0);
                        break;
                    case 1:

                        queryCity(id_province);
                        break;
                    case 2:

                        queryCity(id_city);
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });

        // Focusable lets the popup take key and touch input; outside touches do not close it, so
        // it closes on a district pick or the back key.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(view);

        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup covers three quarters of the screen height: on a 1920-pixel-tall display, 1920
        // * 3 / 4 = 1440 pixels.
        popupWindow.setHeight(getResources().getDisplayMetrics().heightPixels * 3 / 4);

        popupWindow.showAtLocation(abcSubmitTv, Gravity.LEFT | Gravity.BOTTOM, 0, 0);

        // Dims the activity window to 0.6 alpha while the popup shows; the dismiss listener
        // restores it to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.6f;
        getWindow().setAttributes(lp);

        popupWindow.setAnimationStyle(R.style.PopupWindow);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * Loads the children of the given region id into the current selector, with 0 returning
     * provinces. A waiting dialog shows during the request.
     */
    private void queryCity(int id) {
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Retrofit retrofit = novate.getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<List<AddressBean>>> observable = userApi.getCityList(id);
        RtHttp.with(this).setShowWaitingDialog(true).setObservable(observable).subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<AddressBean>>>() {
            @Override
            public void onNext(ResponseEntity<List<AddressBean>> listResponseEntity) {
                // Only a response with code 0 and a non-null list replaces the selector's items;
                // anything else leaves the shown list unchanged.
                if (listResponseEntity.getCode() == 0 && listResponseEntity.getData() != null) {
                    addressSelector.setCities((ArrayList) listResponseEntity.getData());
                }
            }
        }));
    }

    /**
     * Registered on every address popup so each dismissal, whether from a district pick or the
     * back key, undoes the window dimming.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Restore the window dim after the popup closes
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }
}
