/*
 * A Serializable holder of fifteen String values and one List<User>, each with a plain getter and
 * setter. Two static helpers build one Home, or a list of them, from JSON text through JsonUtils.
 * Totals and counts are kept as strings, so no parsing or checking happens in this class.
 */
package com.fenvizo.service.model;

import com.fenvizo.service.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description:首页信息
 */
public class Home implements Serializable {

    private String aixinzongshu;//爱心总数

    private String shengyuaixin;//剩余爱心

    private String zuoriduihuanaixin;//昨日兑换爱心

    private String zuorijuanzengzonge;//昨日捐赠总额

    private String juanzengzonge;//捐赠总额

    /**
     * The three numbered values are independent fields; nothing in this class relates them to each
     * other or to yingyeezong.
     */
    private String yingyee1;//营业额1

    private String yingyee2;//营业额2

    private String yingyee3;//营业额3

    private String yingyeezong;//营业总额

    /**
     * Like every scalar field here, this holds exactly the string it was set with.
     */
    private String zhucexinshi;

    private String zhuceshangjia;//注册商家

    /**
     * jiage1 to jiage3 form a numbered set like yingyee1 to yingyee3, again with no link between
     * them in this class.
     */
    private String jiage1;

    private String jiage2;

    private String jiage3;

    private String gonggao;//公告

    /**
     * For a Home to serialize, the list instance and every User in it must be serializable too.
     */
    private List<User> zengsongList;

    public String getAixinzongshu() {
        return aixinzongshu;
    }

    public void setAixinzongshu(String aixinzongshu) {
        this.aixinzongshu = aixinzongshu;
    }

    public String getShengyuaixin() {
        return shengyuaixin;
    }

    public void setShengyuaixin(String shengyuaixin) {
        this.shengyuaixin = shengyuaixin;
    }

    public String getZuoriduihuanaixin() {
        return zuoriduihuanaixin;
    }

    public void setZuoriduihuanaixin(String zuoriduihuanaixin) {
        this.zuoriduihuanaixin = zuoriduihuanaixin;
    }

    public String getZuorijuanzengzonge() {
        return zuorijuanzengzonge;
    }

    public void setZuorijuanzengzonge(String zuorijuanzengzonge) {
        this.zuorijuanzengzonge = zuorijuanzengzonge;
    }

    public String getJuanzengzonge() {
        return juanzengzonge;
    }

    public void setJuanzengzonge(String juanzengzonge) {
        this.juanzengzonge = juanzengzonge;
    }

    public String getYingyee1() {
        return yingyee1;
    }

    public void setYingyee1(String yingyee1) {
        this.yingyee1 = yingyee1;
    }

    public String getYingyee2() {
        return yingyee2;
    }

    public void setYingyee2(String yingyee2) {
        this.yingyee2 = yingyee2;
    }

    public String getYingyee3() {
        return yingyee3;
    }

    public void setYingyee3(String yingyee3) {
        this.yingyee3 = yingyee3;
    }

    public String getYingyeezong() {
        return yingyeezong;
    }

    public void setYingyeezong(String yingyeezong) {
        this.yingyeezong = yingyeezong;
    }

    public String getZhucexinshi() {
        return zhucexinshi;
    }

    public void setZhucexinshi(String zhucexinshi) {
        this.zhucexinshi = zhucexinshi;
    }

    public String getZhuceshangjia() {
        return zhuceshangjia;
    }

    public void setZhuceshangjia(String zhuceshangjia) {
        this.zhuceshangjia = zhuceshangjia;
    }

    public String getJiage1() {
        return jiage1;
    }

    public void setJiage1(String jiage1) {
        this.jiage1 = jiage1;
    }

    public String getJiage2() {
        return jiage2;
    }

    public void setJiage2(String jiage2) {
        this.jiage2 = jiage2;
    }

    public String getJiage3() {
        return jiage3;
    }

    public void setJiage3(String jiage3) {
        this.jiage3 = jiage3;
    }

    public String getGonggao() {
        return gonggao;
    }

    public void setGonggao(String gonggao) {
        this.gonggao = gonggao;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this Home's state.
     */
    public List<User> getZengsongList() {
        return zengsongList;
    }

    /**
     * Keeps the given list as it is, so later changes made by the caller show through here.
     */
    public void setZengsongList(List<User> zengsongList) {
        this.zengsongList = zengsongList;
    }

    // from JSON string
    public static Home fromJSON(String JSONString) {
        // Null input returns null without calling JsonUtils. Any other input is handed to
        // JsonUtils.fromJson.
        return JSONString == null ? null : JsonUtils.fromJson(JSONString,  Home.class);
    }

    // from JSONS string
    public static List<Home> fromJSONS(String JSONSString) {
        // Null input returns null. Any other input goes to JsonUtils.fromJsons with Home.class,
        // which yields the list.
        return JSONSString == null ? null : JsonUtils.fromJsons(JSONSString, Home.class);
    }
}
