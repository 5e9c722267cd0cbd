package com.mimevo.scanpay.bean;

import com.yiguo.adressselectorlib.CityInterface;

/**
 * One store category of get_store_category_list. The selector shows its category name.
 */
public class LmBean implements CityInterface {

    private int id;
    private String category_name;
    // 1 when the category has sub-categories, else 0
    private int has_son;

    public int getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public int getHas_son() {
        return has_son;
    }

    @Override
    public String getCityName() {
        return category_name;
    }
}
