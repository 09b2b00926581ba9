package com.android.business.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the business entities: besides its own fields an entity carries named extra values.
 */
public class DataInfo {
    private Map<String, Object> extandAttributes = new HashMap<String, Object>();

    public void setExtandAttributeValue(String key, Object value) {
        extandAttributes.put(key, value);
    }

    /**
     * Null when nothing is stored under key.
     */
    public Object getExtandAttributeValue(String key) {
        return extandAttributes.get(key);
    }
}
