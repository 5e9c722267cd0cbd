// Stand-in for the Meiqia chat SDK (not served by any registry; the chat service is a server):
// a plain chat screen showing whom it was opened for.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView idView = new TextView(this);
        idView.setText(getIntent().getStringExtra("customizedId"));
        setContentView(idView);
    }
}
