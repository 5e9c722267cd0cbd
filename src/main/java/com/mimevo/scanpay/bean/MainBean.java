package com.mimevo.scanpay.bean;

/**
 * One entry of the home screen's menu grid, built locally from a menu id.
 */
public class MainBean {

    private int id;
    // drawable resource id
    private int img;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
