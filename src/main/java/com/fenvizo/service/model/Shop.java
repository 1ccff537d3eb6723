/*
 * Carries one shop's profile, distance, turnover and coordinates parsed from JSON; the class only
 * reads its fields and never writes them.
 */
package com.fenvizo.service.model;

import com.fenvizo.service.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description:商家信息
 */
public class Shop implements Serializable {

    private String id;

    private String avatar;//头像, relative to BaseOperation.URL

    private String nick_name;

    private String address;

    /**
     * Distance, turnover and the coordinates below are kept as strings as parsed, so numeric use
     * needs parsing first.
     */
    private String juli;//距离, km

    private String user_name;

    private String shengshi;//省市

    private String yingyee;//营业额

    private String xzuobiao;//经度

    private String yzuobiao;//纬度

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAddress() {
        return address;
    }

    public String getJuli() {
        return juli;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getShengshi() {
        return shengshi;
    }

    public String getYingyee() {
        return yingyee;
    }

    public String getXzuobiao() {
        return xzuobiao;
    }

    public String getYzuobiao() {
        return yzuobiao;
    }

    // from JSONS string
    public static List<Shop> fromJSONS(String JSONSString) {
        // A null string returns null instead of an empty list; otherwise the list comes from
        // JsonUtils.fromJsons with Shop as the element type.
        return JSONSString == null ? null : JsonUtils.fromJsons(JSONSString, Shop.class);
    }
}
