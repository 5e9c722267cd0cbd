/*
 * Stores small values in shared preferences in two ways. Instances wrap one named preferences
 * file, with chained setters that commit on every call. Static helpers save login values to a file
 * named "user" through SPUtils, and read back the token, user type and store id. Other screens
 * gate behaviour on these values; the discount screen, for example, shows its add bar only for
 * user type 0.
 */
package com.mimevo.scanpay;

import android.content.Context;
import android.content.SharedPreferences;

import com.mimevo.scanpay.bean.LoginBean;
import com.mimevo.scanpay.bean.LoginInfoBean;
import com.blankj.utilcode.util.SPUtils;

public class Sp {
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    private Sp(SharedPreferences sp) {
        this.sp = sp;
        // One editor is created per instance and reused by every setter below.
        this.editor = sp.edit();
    }

    /**
     * Each call opens the named file in private mode and returns a fresh wrapper around it.
     */
    public static Sp getSp(Context context, String sp_name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
        return new Sp(sharedPreferences);

    }

    public Sp put(String key, String value) {
        this.editor.putString(key, value);
        // commit writes synchronously on the calling thread, so the value is on disk before put
        // returns.
        this.editor.commit();
        return this;
    }

    public Sp putInt(String key, int i) {
        editor.putInt(key, i).commit();
        return this;
    }

    public String get(String key) {
        // Returns null when the key is missing.
        return sp.getString(key, null);
    }

    public int getInt(String key){
        // Returns -1 when the key is missing, so a missing key cannot be told apart from a stored
        // -1.
        return sp.getInt(key,-1);
    }
    public Sp remove(String key) {
        this.editor.remove(key);
        this.editor.commit();
        return this;
    }

    public Sp clear() {
        // Empties the whole wrapped file, not just the keys set through this instance.
        this.editor.clear();
        this.editor.commit();
        return this;
    }

    public static String getToken() {
        SPUtils spUtils = SPUtils.getInstance("user");
        return spUtils.getString("token");
    }

    /**
     * 保存用户信息
     */
    public static void saveLoginBean(LoginBean bean) {
        SPUtils spUtils = SPUtils.getInstance("user");
        // Only the token is kept from the login response.
        spUtils.put("token", bean.getToken());
    }

    /**
     * getUserType and getStoreId read user_type and store_id back; the home screen's customer
     * service reads id.
     */
    public static void saveLoginInfoBean(LoginInfoBean loginInfoBean) {
        SPUtils spUtils = SPUtils.getInstance("user");
        spUtils.put("user_type", loginInfoBean.getUser_type());
        spUtils.put("store_id", loginInfoBean.getStore_id());
        spUtils.put("id", loginInfoBean.getId());
    }

    public static void saveMobile(String mobile) {
        SPUtils spUtils = SPUtils.getInstance("user");
        spUtils.put("mobile", mobile);
    }

    public static int getUserType(){
        SPUtils spUtils = SPUtils.getInstance("user");
        // Read by the discount screen, where any value other than 0 hides the add bar.
        return spUtils.getInt("user_type");
    }

    public static int getStoreId(){
        SPUtils spUtils = SPUtils.getInstance("user");
        return spUtils.getInt("store_id");
    }
}
