/*
 * Lets the user create or edit a store record (name, phone, a category path, a
 * province/city/district region, a street address and four photos) and posts it to one of three
 * shop endpoints. The intent's integer extra "flag" picks the mode. Mode 0 starts empty and calls
 * add. Mode 1 prefills from a serialized ShopDetailBean, hides the region and calls change. Mode 2
 * prefills, keeps the region editable and calls send_again. Photos go through the image picker and
 * are uploaded to Qiniu with a token fetched at creation, and only the returned keys are kept. Two
 * popup selectors load each level of regions or categories on demand and write picked names and
 * ids into fields that checkValue validates before dispatching.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mimevo.scanpay.bean.AddressBean;
import com.mimevo.scanpay.bean.LmBean;
import com.mimevo.scanpay.bean.QiniuBean;
import com.mimevo.scanpay.bean.ShopDetailBean;
import com.mimevo.scanpay.net.ApiSubscriber;
import com.mimevo.scanpay.net.Novate;
import com.mimevo.scanpay.net.ResponseEntity;
import com.mimevo.scanpay.net.RtHttp;
import com.mimevo.scanpay.net.ShopApi;
import com.mimevo.scanpay.net.SubscriberOnNextListener;
import com.mimevo.scanpay.net.UserApi;
import com.mimevo.scanpay.util.GlideImageLoader;
import com.mimevo.scanpay.view.CustomToolBar;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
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
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class EditShopActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.shop_lm_tv)
    TextView shopLmTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.logo_iv)
    ImageView logoIv;
    @BindView(R.id.shop_head_iv)
    ImageView shopHeadIv;
    @BindView(R.id.syt_iv)
    ImageView sytIv;
    @BindView(R.id.hjn_iv)
    ImageView hjnIv;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.address_ed)
    EditText addressEd;
    @BindView(R.id.address_detail_rl)
    RelativeLayout addressDetailRl;
    @BindView(R.id.bottom_tv)
    TextView bottomTv;
    @BindView(R.id.bottom_rl)
    RelativeLayout bottomRl;
    @BindView(R.id.mobile_ed)
    EditText mobileEd;
    /**
     * Qiniu upload token, filled asynchronously by getQiniuToken; while it is empty getQnStr
     * refuses to upload and requests a new one.
     */
    private String qnToken;
    /**
     * Storage keys for the logo, storefront, cashier desk and interior photos, set either by
     * setData or by the key returned from a successful upload; checkValue requires all four to be
     * non-empty.
     */
    private String logoStr;
    private String mtzStr;
    private String sytStr;
    private String dnzStr;
    /**
     * Region names picked in the address popup or restored by setData; add and send_again send
     * them as province, city and district.
     */
    private String cityName;
    private String provinceName;
    private AddressSelector addressSelector;
    /**
     * Ids of the last picked province and city, used to reload their child lists when the user
     * taps back onto tab 1 or tab 2.
     */
    private int id_city;
    private int id_province;
    private String zoneName;
    private AddressSelector lmSelector;
    /**
     * Category path shown in shopLmTv and sent as store_category, with levels joined by "/".
     */
    private String lmStr;
    /**
     * Ids of the picked first- and second-level categories, used to reload their children when the
     * matching tab is selected again.
     */
    private int lmOneId;
    private int lmTwoId;
    /**
     * Mode read from the intent. It stays 0 when no extra is present. A value other than 0, 1 or 2
     * passes validation in checkValue and then submits nothing.
     */
    private int flag = 0;
    /**
     * Store being edited, read from the "detailBean" extra only for flags 1 and 2; change and
     * send_again take its id for the request.
     */
    private ShopDetailBean detailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_edit);
        ButterKnife.bind(this);
        // Starts the asynchronous token request; nothing waits for it, so a photo picked before it
        // returns hits the empty-token branch in getQnStr.
        getQiniuToken(this);
        initToolbar();
    }

    private void initToolbar() {
        if (getIntent() != null) {
            // The current flag value is the fallback, so a missing extra keeps 0.
            flag = getIntent().getIntExtra("flag", flag);
            // Flag 1 hides the region picker and street field and shows the stored address
            // read-only in bottomTv; change does not resubmit region or address.
            if (flag == 1) {
                detailBean = (ShopDetailBean) getIntent().getSerializableExtra("detailBean");
                addressDetailRl.setVisibility(View.GONE);
                addressRl.setVisibility(View.GONE);
                bottomRl.setVisibility(View.VISIBLE);
                bottomTv.setText(detailBean.getAddress());
                setData();
            } else if (flag == 0 || flag == 2) {
                addressRl.setVisibility(View.VISIBLE);
                addressDetailRl.setVisibility(View.VISIBLE);
                bottomRl.setVisibility(View.GONE);
                if (flag == 2) {
                    detailBean= (ShopDetailBean) getIntent().getSerializableExtra("detailBean");
                    setData();
                }

            }
        }
        CustomToolBar customToolBar = new CustomToolBar(this, toolbar);
        customToolBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditShopActivity.this.finish();
            }
        });
        // Only flag 0 gets the add title and button label; every other flag shares the modify
        // texts.
        customToolBar.setToolbarTitle(flag == 0 ? "新增门店" : "修改门店");
        btn.setText(flag == 0 ? "添加" : "修改");

    }

    /**
     * Copies detailBean into the views and into the fields that checkValue and the submit methods
     * read, so an unchanged form passes validation without re-picking anything.
     */
    private void setData() {
        nameEd.setText(detailBean.getStore_name());
        mobileEd.setText(detailBean.getStore_phone());
        lmStr = detailBean.getStore_category();
        shopLmTv.setText(detailBean.getStore_category());
        addressTv.setText(detailBean.getProvince() + detailBean.getCity() + detailBean.getDistrict());
        // The region is restored, so a resubmission without picking it again sends it unchanged.
        provinceName = detailBean.getProvince();
        cityName = detailBean.getCity();
        zoneName = detailBean.getDistrict();
        addressEd.setText(detailBean.getStore_address());
        // The previews load from the head_ URL getters, while the keys kept below for submission
        // come from the plain getters.
        Glide.with(this).load(detailBean.getHead_store_logo()).into(logoIv);
        Glide.with(this).load(detailBean.getHead_out_img_src()).into(shopHeadIv);
        Glide.with(this).load(detailBean.getHead_cashier_desk_img_src()).into(sytIv);
        Glide.with(this).load(detailBean.getHead_inner_img_src()).into(hjnIv);

        // With these keys prefilled, a photo only has to be uploaded again if the user replaces
        // it.
        logoStr = detailBean.getStore_logo();
        mtzStr = detailBean.getOut_img_src();
        sytStr = detailBean.getCashier_desk_img_src();
        dnzStr = detailBean.getInner_img_src();


    }


    /**
     * The four photo rows start the picker with request codes 1 to 4, which onActivityResult and
     * getQnStr map back to logo, storefront, cashier desk and interior.
     */
    @OnClick({R.id.address_rl, R.id.btn, R.id.hjn_rl, R.id.logo_rl, R.id.shop_head_rl, R.id.shop_lm_rl, R.id.syt_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.address_rl:
                showAddressSelectWindow();
                break;
            case R.id.btn:
                checkValue();
                break;
            case R.id.hjn_rl:
                initPhoto(4);
                break;
            case R.id.logo_rl:
                initPhoto(1);
                break;
            case R.id.shop_head_rl:
                initPhoto(2);
                break;
            case R.id.shop_lm_rl:
                showLmSelector();
                break;
            case R.id.syt_rl:
                initPhoto(3);
                break;
        }
    }

    /**
     * 选择相片和上传相片
     */
    private void initPhoto(int code) {
        // Each call sets mode, crop, style and focus size on the shared picker instance again
        // before launching, because the crop box depends on code.
        Intent intent = new Intent(this, ImageGridActivity.class);
        ImagePicker.getInstance().setMultiMode(false);
        ImagePicker.getInstance().setCrop(true);
        ImagePicker.getInstance().setStyle(CropImageView.Style.RECTANGLE);
        // Code 1 (logo) gets a square crop box, the others a 2:1 box; on a 1080-pixel-wide screen
        // that is 1060x1060 versus 1060x530.
        if (code == 1) {
            ImagePicker.getInstance().setFocusWidth(ScreenUtils.getScreenWidth() - 20);
            ImagePicker.getInstance().setFocusHeight(ScreenUtils.getScreenWidth() - 20);
        } else {
            ImagePicker.getInstance().setFocusWidth(ScreenUtils.getScreenWidth() - 20);
            ImagePicker.getInstance().setFocusHeight((ScreenUtils.getScreenWidth() - 20) / 2);
        }

        ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
        // The request code returns in onActivityResult and chooses which field the upload fills.
        startActivityForResult(intent, code);
    }

    /**
     * 选择省市区
     */
    private void showAddressSelectWindow() {
        // Builds a popup holding an AddressSelector with three tabs; the selector goes into a
        // field because queryCity's callback fills whichever instance is current.
        final PopupWindow popupWindow = new PopupWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.window_zone_layout, null);
        addressSelector = view.findViewById(R.id.address_selec);
        addressSelector.setTabAmount(3);
        // Parent id 0 is what the first tab's list is loaded with.
        queryCity(0);
        addressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector addressSelector, CityInterface city, int tabPosition) {
                // A pick at tab 0 or 1 loads that item's children and records its id and name. A
                // pick at tab 2 completes the region, updates addressTv and closes the popup.
                switch (tabPosition) {
                    case 0:
                        queryCity(((AddressBean) city).getId());
                        id_province = ((AddressBean) city).getId();
                        provinceName = ((AddressBean) city).getName();
                        // A new province needs its city and district picked again.
                        zoneName = null;
                        break;
                    case 1:
                        queryCity(((AddressBean) city).getId());
                        id_city = ((AddressBean) city).getId();
                        cityName = ((AddressBean) city).getName();
                        // Changing the city clears the district too, so checkValue rejects the
                        // form until a district is chosen again.
                        zoneName = null;
                        break;
                    case 2:
                        zoneName = ((AddressBean) city).getName();
                        addressTv.setText(provinceName + cityName + zoneName);
                        popupWindow.dismiss();
                        break;
                }
            }
        });
        addressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Going back to a tab reloads that tab's list from the stored parent id; tab 0
                // always reloads with 0.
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
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup covers three quarters of the screen height, e.g. 1440 of 1920 pixels, anchored
        // bottom-left over the activity.
        int h = getResources().getDisplayMetrics().heightPixels;
        popupWindow.setHeight(h * 3 / 4);
        popupWindow.showAtLocation(btn, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        // Dims the activity window to 60% opacity while the popup is open; the dismiss listener
        // sets it back to full.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

    }

    /**
     * 获取地址列表数据
     */
    private void queryCity(int id) {
        // Builds a new Retrofit client for each call and asks for the children of id, with RtHttp
        // showing a waiting dialog during the request.
        Novate novate = new Novate.NetworkApiBuilder(this).build();
        Retrofit retrofit = novate.getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<List<AddressBean>>> observable = userApi.getCityList(id);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<AddressBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<AddressBean>> listResponseEntity) {
                        // The list is applied only when the response code is 0 and data is
                        // present; otherwise the selector keeps what it shows.
                        if (listResponseEntity.getCode() == 0 && listResponseEntity.getData() != null) {
                            addressSelector.setCities(((ArrayList) listResponseEntity.getData()));
                        }
                    }
                }));
    }

    private void showLmSelector() {
        // Same popup setup as the address picker and the same layout, but no tab count is set, and
        // each pick's has_son value decides whether to go deeper or close.
        final PopupWindow popupWindow = new PopupWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.window_zone_layout, null);
        lmSelector = view.findViewById(R.id.address_selec);
        getLmList(0);
        lmSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector addressSelector, CityInterface city, int tabPosition) {
                switch (tabPosition) {
                    case 0:
                        // has_son 1 loads the children and remembers the id for tab reselection,
                        // has_son 0 closes the popup, and other values do neither.
                        if (((LmBean) city).getHas_son() == 1) {
                            getLmList(((LmBean) city).getId());
                            lmOneId = ((LmBean) city).getId();
                        } else if (((LmBean) city).getHas_son() == 0) {
                            popupWindow.dismiss();
                        }
                        // At level 0, lmStr is replaced with the top-level name. Deeper levels
                        // add "/name" to the path above them, so lmStr ends up looking like "A/B/C".
                        lmStr = ((LmBean) city).getCategory_name();
                        shopLmTv.setText(lmStr);
                        break;
                    case 1:
                        if (((LmBean) city).getHas_son() == 1) {
                            getLmList(((LmBean) city).getId());
                            lmTwoId = ((LmBean) city).getId();
                        } else if (((LmBean) city).getHas_son() == 0) {
                            popupWindow.dismiss();
                        }
                        // Keeps only the first level before appending, so a new second-level pick
                        // replaces the old one; e.g. "A/B" then choosing C at level 1 gives "A/C".
                        lmStr = lmStr.split("/")[0] + "/" + ((LmBean) city).getCategory_name();
                        shopLmTv.setText(lmStr);
                        break;
                    case 2:
                        // Level 2 appends to whatever lmStr holds, e.g. "A/B" plus C gives
                        // "A/B/C", and closes the popup.
                        lmStr = lmStr + "/" + ((LmBean) city).getCategory_name();
                        shopLmTv.setText(lmStr);
                        popupWindow.dismiss();

                        break;
                }
            }
        });
        // Selecting a tab reloads its list from 0 or from the stored first- or second-level id.
        lmSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                switch (tab.getIndex()) {
                    case 0:
                        getLmList(0);
                        break;
                    case 1:
                        getLmList(lmOneId);
                        break;
                    case 2:
                        getLmList(lmTwoId);
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int h = getResources().getDisplayMetrics().heightPixels;
        popupWindow.setHeight(h * 3 / 4);
        popupWindow.showAtLocation(btn, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

    }

    private void getLmList(int cid) {
        // Loads the categories whose parent is cid, with 0 for the first level.
        ShopApi shopApi = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
        Observable<ResponseEntity<List<LmBean>>> observable = shopApi.lm_list(cid);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<List<LmBean>>>() {
                    @Override
                    public void onNext(ResponseEntity<List<LmBean>> listResponseEntity) {
                        // Unlike queryCity, only a non-null, non-empty list is checked and the
                        // response code is not; an empty list leaves the selector's current items
                        // in place.
                        if (listResponseEntity.getData() != null && listResponseEntity.getData().size() > 0) {
                            lmSelector.setCities((ArrayList) listResponseEntity.getData());
                        }

                    }
                }));
    }


    /**
     * 获取七牛云上传token
     */
    private void getQiniuToken(Context context) {
        // Asks the server for an upload token without a waiting dialog and stores it in qnToken
        // when it arrives; it runs at creation and again after any failed or refused upload.
        Novate novate = new Novate.NetworkApiBuilder(context).build();
        Retrofit retrofit = novate.getRetrofit();
        UserApi userApi = retrofit.create(UserApi.class);
        Observable<ResponseEntity<QiniuBean>> observable = userApi.getUploadToken(Sp.getSp(context, "user").get("token"));
        RtHttp.with(context)
                .setShowWaitingDialog(false)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>(new SubscriberOnNextListener<ResponseEntity<QiniuBean>>() {
                    @Override
                    public void onNext(ResponseEntity<QiniuBean> responseEntity) {
                        qnToken = responseEntity.getData().getUptoken();
                    }
                }));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying picked items is handled; any other result code leaves the current
        // photo and key untouched.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Request codes 1 to 4 pass straight through as the slot number; other codes are
                // ignored.
                switch (requestCode) {
                    case 1:
                        getQnStr(images, 1);
                        break;
                    case 2:
                        getQnStr(images, 2);
                        break;
                    case 3:
                        getQnStr(images, 3);
                        break;
                    case 4:
                        getQnStr(images, 4);
                        break;
                }
            }
        }
    }

    /**
     * Uploads the first picked image, since the picker runs in single mode. On success it stores
     * the returned key in the slot chosen by code and shows the local file as the preview.
     */
    private void getQnStr(final ArrayList<ImageItem> images, final int code) {
        if (!TextUtils.isEmpty(qnToken)) {
            Utils.showWaitDialog(this);
            // AutoZone lets the Qiniu SDK choose the upload region; the null last argument passes
            // no extra upload options.
            Configuration config = new Configuration.Builder().zone(AutoZone.autoZone).build();
            UploadManager uploadManager = new UploadManager(config);
            // The key is "mineavator" followed by the current time in milliseconds and the stored
            // "mobile" value, so repeated uploads by one user get distinct keys unless two start
            // in the same millisecond.
            uploadManager.put(images.get(0).path, "mineavator" + String.valueOf(System.currentTimeMillis()) + Sp.getSp(this, "user").get("mobile"), qnToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            // On success the key, not the local path, goes into the field that is
                            // later submitted; the wait dialog opened above is closed on both
                            // outcomes.
                            if (info.isOK()) {
                                switch (code) {
                                    case 1:
                                        logoStr = key;
                                        Glide.with(EditShopActivity.this).load(images.get(0).path).into(logoIv);
                                        break;
                                    case 2:
                                        mtzStr = key;
                                        Glide.with(EditShopActivity.this).load(images.get(0).path).into(shopHeadIv);
                                        break;
                                    case 3:
                                        sytStr = key;
                                        Glide.with(EditShopActivity.this).load(images.get(0).path).into(sytIv);
                                        break;
                                    case 4:
                                        dnzStr = key;
                                        Glide.with(EditShopActivity.this).load(images.get(0).path).into(hjnIv);
                                        break;
                                }

                                Utils.dissDiaLog();
                            } else {
                                // A failed upload keeps the previous key and fetches a fresh
                                // token, so the user can pick the photo again.
                                Log.e("qiniu", "Upload Fail" + info.toString());
                                ToastUtils.showShort("图片上传失败,请重试");
                                Utils.dissDiaLog();
                                getQiniuToken(EditShopActivity.this);
                            }
                        }
                    }, null);
        } else {
            // With no token yet, nothing is uploaded; a new token request starts so that a later
            // pick can succeed.
            ToastUtils.showShort("上传参数错误,请登录重试");
            Utils.dissDiaLog();
            getQiniuToken(this);
        }

    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: name, then phone
     * format, category, the four photo keys, and finally region and street address unless flag is
     * 1, whose form hides them.
     */
    private void checkValue() {
        if (TextUtils.isEmpty(nameEd.getText().toString().trim())) {
            ToastUtils.showShort("请输入门店名!");
            return;
        }
        if (!RegexUtils.isMobileExact(mobileEd.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(lmStr)) {
            ToastUtils.showShort("请选择门店类目");
            return;
        }
        if (TextUtils.isEmpty(logoStr)) {
            ToastUtils.showShort("请上传门店logo");
            return;
        }
        if (TextUtils.isEmpty(mtzStr)) {
            ToastUtils.showShort("请上传门店门头照");
            return;
        }
        if (TextUtils.isEmpty(sytStr)) {
            ToastUtils.showShort("请上传收银台照片");
            return;
        }
        if (TextUtils.isEmpty(dnzStr)) {
            ToastUtils.showShort("请上传店内环境照片");
            return;
        }
        // zoneName stands for the whole region because it is set only at the final tab or by
        // setData, and cleared whenever province or city changes.
        if (flag != 1) {
            if (TextUtils.isEmpty(zoneName)) {
                ToastUtils.showShort("请选择省市区");
                return;
            }
            if (TextUtils.isEmpty(addressEd.getText().toString().trim())) {
                ToastUtils.showShort("请输入详细地址");
                return;
            }
        }
        // Submission goes to the endpoint for the current mode.
        switch (flag) {
            case 0:
                add();
                break;
            case 1:
                change();
                break;
            case 2:
                send_again();
                break;
        }
    }

    /**
     * Sends every form field including region and street address; on success the activity
     * finishes, and a message passed to the special handler is shown as a toast.
     */
    private void add() {
        ShopApi shopApi = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("token", Sp.getToken());
        params.put("store_name", nameEd.getText().toString().trim());
        params.put("province", provinceName);
        params.put("city", cityName);
        params.put("district", zoneName);
        params.put("address", addressEd.getText().toString().trim());
        params.put("store_phone", mobileEd.getText().toString().trim());
        params.put("store_category", lmStr);
        params.put("store_logo", logoStr);
        params.put("out_img_src", mtzStr);
        params.put("cashier_desk_img_src", sytStr);
        params.put("inner_img_src", dnzStr);
        Observable<ResponseEntity<Object>> observable = shopApi.add_shop(params);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>((new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object responseEntity) {
                        finish();
                    }
                }), new ApiSubscriber.SubscriberSpecialHandler() {
                    @Override
                    public void specialHandler(String msg) {
                        ToastUtils.showShort(msg);
                    }
                }));

    }

    /**
     * Sends the store id with name, phone, category and photo keys only; region and address are
     * not part of this request, matching the hidden fields in mode 1.
     */
    private void change() {
        ShopApi shopApi = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("token", Sp.getToken());
        params.put("id", String.valueOf(detailBean.getId()));
        params.put("store_name", nameEd.getText().toString().trim());
        params.put("store_phone", mobileEd.getText().toString().trim());
        params.put("store_category", lmStr);
        params.put("store_logo", logoStr);
        params.put("out_img_src", mtzStr);
        params.put("cashier_desk_img_src", sytStr);
        params.put("inner_img_src", dnzStr);
        Observable<ResponseEntity<Object>> observable = shopApi.change_shop(params);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>((new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object responseEntity) {
                        finish();
                    }
                })));
    }

    /**
     * Sends the store id with the full field set, including the region and street address as they
     * stand in the form, and finishes on success.
     */
    private void send_again() {
        ShopApi shopApi = new Novate.NetworkApiBuilder(this).build().getRetrofit().create(ShopApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("token", Sp.getToken());
        params.put("id", String.valueOf(detailBean.getId()));
        params.put("province", provinceName);
        params.put("city", cityName);
        params.put("district", zoneName);
        params.put("address", addressEd.getText().toString().trim());
        params.put("store_name", nameEd.getText().toString().trim());
        params.put("store_phone", mobileEd.getText().toString().trim());
        params.put("store_category", lmStr);
        params.put("store_logo", logoStr);
        params.put("out_img_src", mtzStr);
        params.put("cashier_desk_img_src", sytStr);
        params.put("inner_img_src", dnzStr);
        Observable<ResponseEntity<Object>> observable = shopApi.send_again(params);
        RtHttp.with(this)
                .setShowWaitingDialog(true)
                .setObservable(observable)
                .subscriber(new ApiSubscriber<>((new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object responseEntity) {
                        finish();
                    }
                })));
    }
}
