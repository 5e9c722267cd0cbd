package com.mimevo.scanpay;

import static com.mimevo.scanpay.HomeTest.cell;
import static com.mimevo.scanpay.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;

import com.meiqia.meiqiasdk.activity.ChatActivity;
import com.mimevo.scanpay.push.MyJPushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Pushed payments announced on the home screen, and its customer service entry (each test opens one home screen). */
public class AnnouncementAndServiceTest extends AppTest {
    private MainActivity home;

    @Before
    public void openHome() throws Exception {
        loginAsOwner();
        home = start(MainActivity.class, new Intent());
    }

    @Test
    public void aPushedPaymentIsAnnouncedAndTheNextWaitsItsTurn() throws Exception {
        // The push service's broadcast reaches the receiver that the manifest declares.
        home.sendBroadcast(payment("12.50", 0).setClass(home, MyJPushMessageReceiver.class));
        idle();
        assertEquals(Collections.singletonList("收款12.50元"), spoken(1));
        idle();

        // Two more at once: the second is spoken only once the first is done (its onDone runs on the main looper).
        MyJPushMessageReceiver receiver = new MyJPushMessageReceiver();
        receiver.onReceive(home, payment("3", 1));
        receiver.onReceive(home, payment("0.50", 0));
        assertEquals(Arrays.asList("收款12.50元", "收款3元"), spoken(2));
        Thread.sleep(500);
        assertEquals(2, spoken(2).size());
        idle();
        assertEquals(Arrays.asList("收款12.50元", "收款3元", "收款0.50元"), spoken(3));
    }

    @Test
    public void customerServiceOpensTheChatWithTheUsersIdOrElseLogin() {
        RecyclerView menu = home.findViewById(R.id.recycler);
        assertEquals("客服中心", cell(menu, 1, R.id.tv));
        row(menu, 1).performClick();
        // The seeded owner is the server's first account: id 1.
        assertEquals("1", next(home, ChatActivity.class).getIntent().getStringExtra("customizedId"));

        Sp.getSp(home, "user").remove("token");
        row(menu, 1).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    private static Intent payment(String money, int flag) {
        return new Intent().putExtra("message", "{\"money\":\"" + money + "\",\"flag\":" + flag + "}");
    }

    /** What the voice has said, once it has said at least n things (the announcements run on their own thread). */
    private static List<String> spoken(int n) throws InterruptedException {
        List<String> said = Collections.emptyList();
        for (int i = 0; i < 200 && said.size() < n; i++) {
            Thread.sleep(25);
            TextToSpeech voice = ShadowTextToSpeech.getLastTextToSpeechInstance();
            said = voice == null ? said : shadowOf(voice).getSpokenTextList();
        }
        return said;
    }
}
