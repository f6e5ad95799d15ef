/*
 * Keeps a minimum confidence per field name in a map, plus a name list that keeps insertion order
 * and is updated in step with the map. When addField is called twice for the same name, the first
 * value wins.
 */
package io.anyline.plugin.id;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniversalIdFieldConfidences extends IDFieldConfidences {
    protected int confidence;
    protected final Map<String, Integer> values = new HashMap<>();
    /**
     * Built from the still-empty map, so it starts empty.
     */
    public List<String> fieldNames = new ArrayList<>(values.keySet());

    public void addField(String fieldName, Integer confidence) {
        if (!this.values.containsKey(fieldName)) {
            fieldNames.add(fieldName);
            this.values.put(fieldName, confidence);
        }
    }

    public Integer getConfidence(String fieldName) {
        if (fieldNames.contains(fieldName)) {
            return values.get(fieldName);
        }
        // Names never added fall back to the confidence field, which is 0 unless set elsewhere.
        return this.confidence;
    }

    public List<String> getFieldNames() {
        // Returns a fresh copy in hash order, unlike fieldNames, which keeps insertion order.
        return new ArrayList<>(values.keySet());
    }

    public Boolean hasField(String fieldname) {
        return values.containsKey(fieldname);
    }


    public void removeField(String fieldName) {
        values.remove(fieldName);
        fieldNames.remove(fieldName);
    }
}
