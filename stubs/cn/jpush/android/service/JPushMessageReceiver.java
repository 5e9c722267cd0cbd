// Stand-in for the JPush Android SDK (not served by any registry; the push service is a server):
// hands a pushed message (the "message" extra) to the app's receiver.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        onMessage(context, intent.getStringExtra("message"));
    }

    public void onMessage(Context context, String message) {
    }
}
