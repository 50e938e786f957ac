package com.veltenia.nj.njy.model;

import java.util.Date;

/**
 * User account record holding identity, login password, location, a followed product, an image,
 * the yqm code, VIP status and level, and the account's times as Date values. Every field is
 * read-only through a getter.
 */
public class User {

    private int id;
    private String name;
    private String password;
    private String tel;
    private String province;
    private String city;
    /**
     * The followed product id is kept as a String, unlike the int id of the user, and sits beside
     * its name.
     */
    private String focusProductId;
    private String focusProductName;
    private String img;
    private String yqm;
    private int vip;
    private int vipLevel;
    /**
     * The VIP period and the other times are Date objects, not strings.
     */
    private Date vipStartTime;
    private Date vipEndTime;
    private Date downTime;
    private Date registerTime;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getTel() {
        return tel;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getFocusProductId() {
        return focusProductId;
    }

    public String getFocusProductName() {
        return focusProductName;
    }

    public String getImg() {
        return img;
    }

    public String getYqm() {
        return yqm;
    }

    public int getVip() {
        return vip;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public Date getVipStartTime() {
        return vipStartTime;
    }

    public Date getVipEndTime() {
        return vipEndTime;
    }

    public Date getDownTime() {
        return downTime;
    }

    public Date getRegisterTime() {
        return registerTime;
    }
}
