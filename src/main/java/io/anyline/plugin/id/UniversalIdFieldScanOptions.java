/*
 * Keeps a FieldScanOption per field name in a map, plus an insertion-ordered name list that is
 * updated together with the map. A repeated addField for the same name is ignored, so the first
 * option stays.
 */
package io.anyline.plugin.id;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UniversalIdFieldScanOptions extends IDFieldScanOptions {
    protected final Map<String, FieldScanOption> values = new HashMap<>();
    public List<String> fieldNames = new ArrayList<>(values.keySet());

    public void addField(String fieldName, FieldScanOption scanOption) {
        if (!this.values.containsKey(fieldName)) {
            fieldNames.add(fieldName);
            this.values.put(fieldName, scanOption);
        }
    }

    public List<String> getFieldNames() {
        // Returns a fresh copy in hash order, unlike fieldNames, which keeps insertion order.
        return new ArrayList<>(values.keySet());
    }

    public FieldScanOption getFieldScanOption(String fieldName) {
        // Unknown names yield DEFAULT, which toStartVariableJSON leaves out of its output.
        FieldScanOption scanOption = FieldScanOption.DEFAULT;
        if (values.containsKey(fieldName)) {
            scanOption = values.get(fieldName);
        }
        return scanOption;
    }

    public Boolean hasField(String fieldname) {
        return values.containsKey(fieldname);
    }


    public void removeField(String fieldName) {
        values.remove(fieldName);
        fieldNames.remove(fieldName);
    }

}
