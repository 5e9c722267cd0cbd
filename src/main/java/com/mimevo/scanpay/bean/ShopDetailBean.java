/*
 * Holds a store's full record: contact, category, region, four images in two forms, three status
 * codes, a receive QR code and a short discount list. It has getters only. Because it is written
 * into an Intent extra, every field type, including the nested DiscountListBean, must stay
 * Serializable.
 */
package com.mimevo.scanpay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, with its discount rows, because ShopDetailActivity hands it to EditShopActivity as
 * an Intent extra. The head_* fields are image URLs for display; the plain image fields are the
 * stored keys that EditShopActivity submits back.
 */
public class ShopDetailBean implements Serializable {

    private int id;
    private String store_name;
    private String store_phone;
    private String store_category;
    private String province;
    private String city;
    private String district;
    private String store_address;
    /**
     * Kept apart from store_address. This class does not combine the two.
     */
    private String address;
    /**
     * A stored key. Display uses head_store_logo instead, and EditShopActivity submits this one
     * back.
     */
    private String store_logo;
    private String out_img_src;
    private String cashier_desk_img_src;
    private String inner_img_src;
    /**
     * The display URL paired with store_logo, as each head_ field is paired with the plain image
     * field of the same name.
     */
    private String head_store_logo;
    private String head_out_img_src;
    private String head_cashier_desk_img_src;
    private String head_inner_img_src;
    // 1 open, 2 not open
    private int state;
    // 0 and 3 in review, 1 approved, 2 rejected
    private int check_state;
    // 1 paused
    private int view_state;
    private String receive_qr_code;
    /**
     * The elements travel inside the Intent extra too, so DiscountListBean implements Serializable
     * as well.
     */
    private List<DiscountListBean> discount_list;

    public int getId() {
        return id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public String getStore_category() {
        return store_category;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStore_address() {
        return store_address;
    }

    public String getAddress() {
        return address;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public String getOut_img_src() {
        return out_img_src;
    }

    public String getCashier_desk_img_src() {
        return cashier_desk_img_src;
    }

    public String getInner_img_src() {
        return inner_img_src;
    }

    public String getHead_store_logo() {
        return head_store_logo;
    }

    public String getHead_out_img_src() {
        return head_out_img_src;
    }

    public String getHead_cashier_desk_img_src() {
        return head_cashier_desk_img_src;
    }

    public String getHead_inner_img_src() {
        return head_inner_img_src;
    }

    public int getState() {
        return state;
    }

    /**
     * Treat both 0 and 3 as in review. A test for 0 alone would miss 3.
     */
    public int getCheck_state() {
        return check_state;
    }

    /**
     * Only 1 has a meaning here. Any other value is not paused.
     */
    public int getView_state() {
        return view_state;
    }

    public String getReceive_qr_code() {
        return receive_qr_code;
    }

    public List<DiscountListBean> getDiscount_list() {
        return discount_list;
    }

    /**
     * Element type for discount_list.
     */
    public static class DiscountListBean implements Serializable {
        /**
         * Of the discount fields, only the text and end date are carried in this nested row.
         */
        private String discount;
        private String end_date;

        public String getDiscount() {
            return discount;
        }

        public String getEnd_date() {
            return end_date;
        }
    }
}
