/*
 * Sets up process-wide services before any activity runs. These are JPush with debug logging, a
 * WeChat API handle registered under App_ID, shared toast styling and the Meiqia SDK.
 * attachBaseContext installs MultiDex before onCreate runs.
 */
package com.mimevo.scanpay;

import android.content.Context;
import android.graphics.Color;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.Gravity;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppApplication extends MultiDexApplication {
    private IWXAPI iwxapi;
    public static final String App_ID = "YOUR_WECHAT_APP_ID";

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
        // The final true asks the WeChat SDK to check the app's signature.
        iwxapi = WXAPIFactory.createWXAPI(this, App_ID, true);
        iwxapi.registerApp(App_ID);
        initToast();
        initMeiqia();
    }

    private void initMeiqia() {
        // Both callbacks ignore their results, and nothing here waits for Meiqia to finish
        // initializing.
        MQConfig.init(this, "YOUR_MEIQIA_APP_KEY", new OnInitCallback() {
            @Override
            public void onSuccess(String clientId) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }


    private void initToast() {
        // Utils.init must run before ToastUtils is used. The default maker settings then apply to
        // every ToastUtils.showShort call in the app, such as the validation messages in
        // AddStaffActivity, which appear centered as white 14-size text on shape_toast_bg.
        Utils.init(this);
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
        ToastUtils.getDefaultMaker().setBgResource(R.drawable.shape_toast_bg);
        ToastUtils.getDefaultMaker().setTextColor(Color.WHITE);
        ToastUtils.getDefaultMaker().setTextSize(14);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
