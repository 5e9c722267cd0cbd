// Stand-in for the Meiqia chat SDK (not served by any registry; the chat service is a server):
// the Intent of the chat screen, carrying the user's id as "customizedId".
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

import com.meiqia.meiqiasdk.activity.ChatActivity;

public class MQIntentBuilder {
    private final Context context;
    private String customizedId;

    public MQIntentBuilder(Context context) {
        this.context = context;
    }

    public MQIntentBuilder setCustomizedId(String customizedId) {
        this.customizedId = customizedId;
        return this;
    }

    public Intent build() {
        return new Intent(context, ChatActivity.class).putExtra("customizedId", customizedId);
    }
}
