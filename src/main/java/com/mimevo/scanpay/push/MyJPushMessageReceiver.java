package com.mimevo.scanpay.push;

import android.content.Context;

import com.google.gson.Gson;
import com.mimevo.scanpay.MainActivity;
import com.mimevo.scanpay.bean.ReceiveMoneyBean;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * A pushed payment arrives as the JSON of ReceiveMoneyBean ({"money": amount, "flag": channel})
 * and is queued for announcement on the live home screen.
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, String message) {
        if (MainActivity.mainActivity != null) {
            MainActivity.mainActivity.addToQueue(new Gson().fromJson(message, ReceiveMoneyBean.class));
        }
    }
}
