// Part of the stand-in for the analytics SDK: the SDK's objects keep what is set or added on them,
// in order, and show it in toString(), so that the SDK's log line shows the whole object.
package com.tendcloud.tenddata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

abstract class TalkingDataObject {
    private final Map<String, Object> fields = new LinkedHashMap<>();

    void set(String key, Object value) {
        fields.put(key, value);
    }

    @SuppressWarnings("unchecked")
    void addItem(String itemId, String category, String name, int unitPrice, int amount) {
        String item = "{itemId=" + itemId + ", category=" + category + ", name=" + name
                + ", unitPrice=" + unitPrice + ", amount=" + amount + "}";
        ((List<String>) fields.computeIfAbsent("items", k -> new ArrayList<String>())).add(item);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + fields;
    }
}
