/*
 * A Serializable bean of fifteen String fields with a getter and setter for each. Static helpers
 * turn JSON text into one Record, or a list of them, through JsonUtils.
 */
package com.fenvizo.service.model;

import com.fenvizo.service.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description:爱心记录
 */
public class Record implements Serializable {

    /**
     * Several names here (userid, xin, bili, leixing, isadd, jilushijian, dou, time, status, id)
     * also appear in Money. The two classes share no code, so a change to one leaves the other as
     * it is.
     */
    private String userid;

    private String xin;

    private String bili;

    private String leixing;

    private String isadd;

    private String jilushijian;//记录时间

    /**
     * Held as text like every field here; nothing in this class converts it to a number.
     */
    private String shuliang;//数量

    /**
     * The id is a String, so a numeric id keeps its text form.
     */
    private String id;

    /**
     * add_time, time and jilushijian are three separate string fields; no method here relates them
     * to each other or formats them.
     */
    private String add_time;

    private String status;

    private String zengsongren;

    private String time;

    private String dou;

    private String x;

    private String y;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getDou() {
        return dou;
    }

    public void setDou(String dou) {
        this.dou = dou;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getZengsongren() {
        return zengsongren;
    }

    public void setZengsongren(String zengsongren) {
        this.zengsongren = zengsongren;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getXin() {
        return xin;
    }

    public void setXin(String xin) {
        this.xin = xin;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBili() {
        return bili;
    }

    public void setBili(String bili) {
        this.bili = bili;
    }

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    public String getIsadd() {
        return isadd;
    }

    public void setIsadd(String isadd) {
        this.isadd = isadd;
    }

    public String getJilushijian() {
        return jilushijian;
    }

    public void setJilushijian(String jilushijian) {
        this.jilushijian = jilushijian;
    }

    // from JSON string
    public static Record fromJSON(String JSONString) {
        // Null input returns null. Any other input goes to JsonUtils.fromJson.
        return JSONString == null ? null : JsonUtils.fromJson(JSONString,  Record.class);
    }

    // from JSONS string
    public static List<Record> fromJSONS(String JSONSString) {
        // Null input returns null. Any other input goes to JsonUtils.fromJsons with Record.class,
        // which builds the list.
        return JSONSString == null ? null : JsonUtils.fromJsons(JSONSString, Record.class);
    }
}
