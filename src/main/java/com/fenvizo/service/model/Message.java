/*
 * Carries one notice or message parsed from JSON, with read-only getters; being Serializable it
 * can travel in a Bundle or Intent extra.
 */
package com.fenvizo.service.model;

import com.fenvizo.service.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description:公告或消息
 */
public class Message implements Serializable {

    private String title;

    private String content;

    private String time;

    private String fasongshijian;//发送时间

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getFasongshijian() {
        return fasongshijian;
    }

    // from JSONS string
    public static List<Message> fromJSONS(String JSONSString) {
        // Null input yields null; other input is parsed by JsonUtils.fromJsons into Message items.
        return JSONSString == null ? null : JsonUtils.fromJsons(JSONSString, Message.class);
    }
}
