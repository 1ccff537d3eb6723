/*
 * A Serializable record whose fields are all Strings except one boolean, with a getter and setter
 * for each field. Two static helpers build one Money, or a list of them, from JSON through
 * JsonUtils. It gathers many unrelated values in one type; YingYeEListFragment reads only the
 * order time, order number and order amount when it fills its rows. No value is parsed or
 * validated, so amounts and times stay as the text they were set with.
 */
package com.fenvizo.service.model;

import com.fenvizo.service.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description:余额信息
 */
public class Money implements Serializable {

    /**
     * Amounts in this class are Strings, so any code that does arithmetic with them has to parse
     * them itself.
     */
    private String amount;

    private String shui;//税

    private String shouxufei;//手续费

    private String yinhangka;//银行卡号

    private String zhuceshijian;

    private String group_id;

    private String id;

    private String orderNum;

    /**
     * userId, userId2, user_id and userid (declared further down) are four separate fields.
     * Setting one leaves the others as they were.
     */
    private String userId;
    private String userId2;

    private String dou;

    private String xin;

    private String bili;

    private String leixing;

    private String isadd;

    private String jilushijian;//记录时间

    private String user_id;

    private String rangli;//让利

    private String zhifushijian;//支付时间

    private String xiadanshijian;//下单时间

    private String order_no;//订单编号
    private String order_amount;//订单金额
    private String payment_status;
    private String modelName;

    /**
     * yingyee1-3, xin1-3 and dou1-3 are numbered sets beside xin and dou. This class keeps them
     * all apart and computes nothing from them.
     */
    private String yingyee1;
    private String yingyee2;
    private String yingyee3;

    private String xin1;
    private String xin2;
    private String xin3;

    private String dou1;
    private String dou2;
    private String dou3;

    private String shijijine;//实际金额

    private String avatar;

    private String nick_name;

    private String time;

    private String status;

    private String tixianNum;

    /**
     * This is the only primitive field, so it starts as false and is never null; every String
     * field starts as null.
     */
    private boolean isCheck;//是否选中
    private String pingzheng;

    public String getPingzheng() {
        return pingzheng;
    }

    public void setPingzheng(String pingzheng) {
        this.pingzheng = pingzheng;
    }



    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getXin() {
        return xin;
    }

    public void setXin(String xin) {
        this.xin = xin;
    }

    /**
     * Reads userid with a lower-case i, a different field from the one getUserId returns.
     */
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Declared after its accessors, which Java allows because a method body may use a field
     * declared later in the class.
     */
    private String userid;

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

    /**
     * user_id, with an underscore, is yet another field, apart from userid and userId.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRangli() {
        return rangli;
    }

    public void setRangli(String rangli) {
        this.rangli = rangli;
    }

    public String getZhifushijian() {
        return zhifushijian;
    }

    public void setZhifushijian(String zhifushijian) {
        this.zhifushijian = zhifushijian;
    }

    /**
     * YingYeEListFragment shows this string unchanged as each row's time text.
     */
    public String getXiadanshijian() {
        return xiadanshijian;
    }

    public void setXiadanshijian(String xiadanshijian) {
        this.xiadanshijian = xiadanshijian;
    }

    /**
     * YingYeEListFragment puts its label text in front of this value before showing it.
     */
    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    /**
     * Passed straight to the row's amount text, so whatever formatting the string carries is what
     * the user sees.
     */
    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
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

    public String getXin1() {
        return xin1;
    }

    public void setXin1(String xin1) {
        this.xin1 = xin1;
    }

    public String getXin2() {
        return xin2;
    }

    public void setXin2(String xin2) {
        this.xin2 = xin2;
    }

    public String getXin3() {
        return xin3;
    }

    public void setXin3(String xin3) {
        this.xin3 = xin3;
    }

    public String getDou1() {
        return dou1;
    }

    public void setDou1(String dou1) {
        this.dou1 = dou1;
    }

    public String getDou2() {
        return dou2;
    }

    public void setDou2(String dou2) {
        this.dou2 = dou2;
    }

    public String getDou3() {
        return dou3;
    }

    public void setDou3(String dou3) {
        this.dou3 = dou3;
    }

    public String getShijijine() {
        return shijijine;
    }

    public void setShijijine(String shijijine) {
        this.shijijine = shijijine;
    }

    public String getTixianNum() {
        return tixianNum;
    }

    public void setTixianNum(String tixianNum) {
        this.tixianNum = tixianNum;
    }

    /**
     * Returns userId with a capital I, not the userid field read by getUserid.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getShui() {
        return shui;
    }

    public void setShui(String shui) {
        this.shui = shui;
    }

    public String getShouxufei() {
        return shouxufei;
    }

    public void setShouxufei(String shouxufei) {
        this.shouxufei = shouxufei;
    }

    public String getYinhangka() {
        return yinhangka;
    }

    public void setYinhangka(String yinhangka) {
        this.yinhangka = yinhangka;
    }

    public String getZhuceshijian() {
        return zhuceshijian;
    }

    public void setZhuceshijian(String zhuceshijian) {
        this.zhuceshijian = zhuceshijian;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getUserId2() {
        return userId2;
    }

    public void setUserId2(String userId2) {
        this.userId2 = userId2;
    }

    public String getDou() {
        return dou;
    }

    public void setDou(String dou) {
        this.dou = dou;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    // from JSON string
    public static Money fromJSON(String JSONString) {
        // Null input returns null. Any other input goes to JsonUtils.fromJson.
        return JSONString == null ? null : JsonUtils.fromJson(JSONString,  Money.class);
    }

    // from JSONS string
    public static List<Money> fromJSONS(String JSONSString) {
        // Null input returns null. Any other input goes to JsonUtils.fromJsons with Money.class to
        // build the list.
        return JSONSString == null ? null : JsonUtils.fromJsons(JSONSString, Money.class);
    }
}
