/*
 * Carries one bank card or bank record parsed from JSON; only getters are exposed, so no field is
 * written by code in the class.
 */
package com.fenvizo.service.model;

import com.fenvizo.service.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description:银行卡或银行
 */
public class Bank implements Serializable {

    private String id;

    private String name;//银行名称

    private String kaihuhang;//开户行

    private String kahao;//卡号

    private String yinhangpic;//银行图标, relative to BaseOperation.URL

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKaihuhang() {
        return kaihuhang;
    }

    public String getKahao() {
        return kahao;
    }

    public String getYinhangpic() {
        return yinhangpic;
    }

    // from JSONS string
    public static List<Bank> fromJSONS(String JSONSString) {
        // Null input returns null, not an empty list; any other string goes to
        // JsonUtils.fromJsons.
        return JSONSString == null ? null : JsonUtils.fromJsons(JSONSString, Bank.class);
    }
}
