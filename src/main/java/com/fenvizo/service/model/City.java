/*
 * One record type serves provinces, cities and industries, parsed from JSON with read-only
 * getters.
 */
package com.fenvizo.service.model;

import com.fenvizo.service.tools.JsonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Description:省份、城市或行业
 */
public class City implements Serializable {

    private String id;

    private String name;//省份和城市的名称

    private String title;//行业的名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    // from JSONS string
    public static List<City> fromJSONS(String JSONSString) {
        // Null input returns null, so an absent list differs from an empty one.
        return JSONSString == null ? null : JsonUtils.fromJsons(JSONSString, City.class);
    }
}
