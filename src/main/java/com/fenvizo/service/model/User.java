package com.fenvizo.service.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvizo.service.app.MyApplication;
import com.fenvizo.service.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description:用户信息
 */
public class User implements Serializable {

    private static final String PREFS_NAME = "user";
    private static final String KEY_CURRENT_USER = "current_user";
    private static final String KEY_USER_LIST = "user_list";

    /**
     * The logged-in user, cached after the first read of the stored record. Null when nobody is
     * logged in or nothing has been read yet.
     */
    private static User sCurrentUser;

    private String id;

    private String user_name;

    private String nick_name;

    private String mobile;

    private String avatar;//头像, relative to BaseOperation.URL

    private String group_id;//"1".."7", see enums/Type

    private String zhengjianhaoma = "";//证件号码

    private String dou;

    private String bili;//比例

    /**
     * Local only: the server does not send it. Set when the user picks a city.
     */
    private String cityName;

    private String daijiaorangli;//待缴让利

    private String daijiaoshuixinshidou;

    private String wodeshangjia;//我的商家

    private String wodeaixin;//我的爱心

    private String huozengxinshidou;

    private String xzuobiao;//经度

    private String yzuobiao;//纬度

    private String address;

    private String safe_question;

    private String safe_answer;

    private String yingyeshijian;//营业时间

    private String yingyeshijian2;

    public String getId() {
        return id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getZhengjianhaoma() {
        // Null is mapped to "" so callers can call equals("") unguarded.
        return zhengjianhaoma == null ? "" : zhengjianhaoma;
    }

    public String getDou() {
        return dou;
    }

    public String getBili() {
        return bili;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDaijiaorangli() {
        return daijiaorangli;
    }

    public String getDaijiaoshuixinshidou() {
        return daijiaoshuixinshidou;
    }

    public String getWodeshangjia() {
        return wodeshangjia;
    }

    public String getWodeaixin() {
        return wodeaixin;
    }

    public String getHuozengxinshidou() {
        return huozengxinshidou;
    }

    public String getXzuobiao() {
        return xzuobiao;
    }

    public String getYzuobiao() {
        return yzuobiao;
    }

    public String getAddress() {
        return address;
    }

    public String getSafe_question() {
        return safe_question;
    }

    public String getSafe_answer() {
        return safe_answer;
    }

    public String getYingyeshijian() {
        return yingyeshijian;
    }

    public String getYingyeshijian2() {
        return yingyeshijian2;
    }

    private static SharedPreferences getPreferences() {
        return MyApplication.getIntent().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the logged-in user, or null when nobody is logged in. The stored record is read
     * once and then cached. Callable off the main thread.
     */
    public static User getCurrentUser() {
        if (sCurrentUser == null) {
            String json = getPreferences().getString(KEY_CURRENT_USER, null);
            if (json != null) {
                sCurrentUser = JsonUtils.fromJson(json, User.class);
            }
        }
        return sCurrentUser;
    }

    /**
     * Replaces and stores the logged-in user. A null user logs out.
     */
    public static void setCurrentUser(User user) {
        if (user == null) {
            logoutCurrentUser();
            return;
        }
        sCurrentUser = user;
        getPreferences().edit().putString(KEY_CURRENT_USER, JsonUtils.toJson(user)).commit();
    }

    /**
     * Forgets the logged-in user. The saved-account list stays.
     */
    public static void logoutCurrentUser() {
        sCurrentUser = null;
        getPreferences().edit().remove(KEY_CURRENT_USER).commit();
    }

    /**
     * Returns the saved accounts as a fresh list on each call, or null when none are stored.
     */
    public static List<User> getUserList() {
        String json = getPreferences().getString(KEY_USER_LIST, null);
        if (json == null) {
            return null;
        }
        // JsonUtils.fromJsons builds a new ArrayList on each call.
        return JsonUtils.fromJsons(json, User.class);
    }

    /**
     * Replaces and stores the saved accounts.
     */
    public static void setUserList(List<User> userList) {
        getPreferences().edit().putString(KEY_USER_LIST, JsonUtils.toJson(userList)).commit();
    }

    // from JSONS string
    public static List<User> fromJSONS(String JSONSString) {
        return JSONSString == null ? null : JsonUtils.fromJsons(JSONSString, User.class);
    }
}
