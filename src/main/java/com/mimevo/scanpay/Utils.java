package com.mimevo.scanpay;

import android.content.Context;

import com.mimevo.scanpay.view.LodingDialog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * The one wait dialog on screen. dissDiaLog may be called when none was shown.
     */
    private static LodingDialog waitDialog;

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static void showWaitDialog(Context context) {
        dissDiaLog();
        waitDialog = new LodingDialog(context);
        waitDialog.show();
    }

    public static void dissDiaLog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }
}
