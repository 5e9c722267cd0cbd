package com.mimevo.scanpay.bean;

import com.yiguo.adressselectorlib.CityInterface;

/**
 * One province, city or district of get_city_list. The selector shows its name.
 */
public class AddressBean implements CityInterface {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getCityName() {
        return name;
    }
}
