/*
 * Holds one advertisement's cover value parsed from JSON and exposes it read-only.
 */
package com.fenvizo.service.model;

import com.fenvizo.service.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description:广告
 */
public class Advertisement implements Serializable {

    private String cover;//封面

    public String getCover() {
        return cover;
    }

    // from JSONS string
    public static List<Advertisement> fromJSONS(String JSONSString) {
        // A null string yields null rather than an empty list, so callers must check.
        return JSONSString == null ? null : JsonUtils.fromJsons(JSONSString, Advertisement.class);
    }
}
