/*
 * Holds per-layout scan settings for universal ID scanning and converts them between JSON and a
 * start-variable JSON form. The JSON constructor walks each top-level object and records
 * minConfidence and scanOption per field in the inherited idMinFieldConfidences and
 * idFieldScanOptions maps, keyed by layout name. The allowedLayouts entry fills a separate map
 * from layout type to layout names. toStartVariableJSON rebuilds a layout-to-field object from the
 * two inherited maps, and allowedLayoutsToJsonObject serializes the allowed layouts; both only
 * read state.
 */
package io.anyline.plugin.id;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UniversalIdConfig extends IdConfig<Map<String, UniversalIdFieldConfidences>, Map<String, UniversalIdFieldScanOptions>> {
    /**
     * Maps a layout type string, as returned by UniversalIdLayoutType.getType, to its allowed
     * layout names. It is filled by setScanConfiguration and by the allowedLayouts entry in the
     * JSON constructor.
     */
    private final Map<String, List<String>> allowedLayouts = new HashMap<>();

    /**
     * Allowed layouts start empty here, and unlike the JSON constructor this one sets neither the
     * inherited maps nor the alphabet.
     */
    public UniversalIdConfig() {

    }

    private void applyAlphabet(JSONObject jsonObject) {
        // The whole top-level object goes to AlphabetMapper, so the alphabet comes from the root
        // JSON rather than from any single layout entry.
        setAlphabet(new AlphabetMapper().map(jsonObject));
    }

    /**
     * Returns null, not an empty object, when no allowed layouts are set. Otherwise each type key
     * maps to a JSON array of its layout names in list order, e.g. idFront -> ["a","b"].
     */
    protected JSONObject allowedLayoutsToJsonObject() {
        JSONObject obj = new JSONObject();
        if (allowedLayouts.size() > 0) {
            for (String key : allowedLayouts.keySet()) {
                JSONArray values = new JSONArray();
                // requireNonNull throws if a key maps to a null list. setScanConfiguration and
                // readAllowedLayouts never store one, but the map returned by getAllowedLayouts
                // can be changed directly.
                for (String arrKey : Objects.requireNonNull(allowedLayouts.get(key))) {
                    values.put(arrKey);
                }
                try {
                    obj.putOpt(key, values);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            return null;
        }
        return obj;
    }

    /**
     * Returns all currently set allowed layouts.
     *
     * @return a Map with all currently set allowed layouts. Keys are {@link UniversalIdLayoutType}.
     */
    public Map<String, List<String>> getAllowedLayouts() {
        // Returns the live map, so changes the caller makes to it change this config.
        return this.allowedLayouts;
    }

    /**
     * Get the allowed layouts for the given {@link UniversalIdLayoutType}
     *
     * @param type type of layout to get the allowed layouts for
     * @return a list of <code>String</code> containing the currently set allowed layout types
     */
    public List<String> getAllowedLayoutsForLayoutType(UniversalIdLayoutType type) {
        Preconditions.checkNotNull(type);
        // Returns null when no list was set for that type.
        return allowedLayouts.get(type.getType());
    }

    /**
     * Set the scan configuration for the given {@link UniversalIdLayoutType} and list of allowed layouts for that
     * {@link UniversalIdLayoutType}
     *
     * @param type    type of layout to set
     * @param layouts the list of allowed layouts for the {@link UniversalIdLayoutType}
     */
    public void setScanConfiguration(
            UniversalIdLayoutType type, List<String> layouts) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(layouts);
        // Stores the caller's list itself and replaces any list already set for that type.
        this.allowedLayouts.put(type.getType(), layouts);
    }

    @Override
    protected JSONObject toStartVariableJSON() {
        JSONObject layoutTypeJsonObject = new JSONObject();
        // Only layout types with a confidence entry are written. A type that has no entry in
        // idFieldScanOptions still appears, as an empty object.
        for (String layoutType : idMinFieldConfidences.keySet()) {
            JSONObject jsonObject = new JSONObject();
            UniversalIdFieldConfidences confidences = idMinFieldConfidences.get(layoutType);
            UniversalIdFieldScanOptions scanOptions = idFieldScanOptions.get(layoutType);

            if (confidences != null && scanOptions != null) {
                // Fields come from the confidence list, so a field that has only a scan option is
                // dropped. Example: surname with confidence 60 and no scan option yields surname:
                // {minConfidence: 60}, because getFieldScanOption returns DEFAULT and DEFAULT is
                // left out.
                for (String confidenceField : confidences.fieldNames) {
                    Integer confidence = confidences.getConfidence(confidenceField);
                    IDFieldScanOptions.FieldScanOption scanOption = scanOptions.getFieldScanOption(confidenceField);
                    JSONObject field = new JSONObject();
                    try {
                        // A confidence of -1 is left out of the field object.
                        if (confidence != -1) {
                            field.put("minConfidence", confidence);
                        }

                        if (scanOption != IDFieldScanOptions.FieldScanOption.DEFAULT) {
                            field.put("scanOption", scanOption.fieldScanOption);
                        }

                        jsonObject.put(confidenceField, field);
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }
            try {
                layoutTypeJsonObject.put(layoutType, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return layoutTypeJsonObject;
    }

    /**
     * Acts only for the key allowedLayouts. Each array-valued entry replaces the list for that
     * type, non-array entries are skipped, and items are read with optString, so non-string items
     * become text.
     */
    private void readAllowedLayouts(JSONObject jsonObject, String key) {
        if (key.equals("allowedLayouts")) {
            // The cast holds because the constructor calls this only for object values.
            JSONObject allowedLayoutsObject = (JSONObject) jsonObject.opt(key);

            if (allowedLayoutsObject != null) {
                Iterator<String> allowedLayoutsIterator = allowedLayoutsObject.keys();
                while (allowedLayoutsIterator.hasNext()) {
                    String allowedLayoutsKey = allowedLayoutsIterator.next();
                    if (allowedLayoutsObject.opt(allowedLayoutsKey) instanceof JSONArray) {
                        JSONArray allowedLayoutsArray = allowedLayoutsObject.optJSONArray(allowedLayoutsKey);

                        List<String> layoutsForType = new ArrayList<>();
                        if (allowedLayoutsArray != null) {
                            for (int i = 0; i < allowedLayoutsArray.length(); i++) {
                                layoutsForType.add(allowedLayoutsArray.optString(i));
                            }
                            allowedLayouts.put(allowedLayoutsKey, layoutsForType);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keys are read in the JSON object's iteration order. Example: {"mrz": {"surname":
     * {"minConfidence": 60}}} stores surname -> 60 under mrz in idMinFieldConfidences and an empty
     * scan-option set under mrz in idFieldScanOptions.
     */
    public UniversalIdConfig(JSONObject jsonObject) {
        idFieldScanOptions = new HashMap<>();
        idMinFieldConfidences = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();

        applyAlphabet(jsonObject);

        while (iterator.hasNext()) {
            String key = iterator.next();

            UniversalIdFieldConfidences minimumConfidencesForFields = new UniversalIdFieldConfidences();
            UniversalIdFieldScanOptions scanOptionsForFields = new UniversalIdFieldScanOptions();

            try {
                // Non-object top-level values are skipped. Every object-valued key, allowedLayouts
                // included, gets an entry in both maps, and that entry stays empty when the key's
                // children are not objects.
                if (jsonObject.get(key) instanceof JSONObject) {
                    JSONObject layoutTypeObject = (JSONObject) jsonObject.get(key);
                    Iterator<String> layoutKeys = layoutTypeObject.keys();

                    readAllowedLayouts(jsonObject, key);

                    while (layoutKeys.hasNext()) {
                        String layoutObjectKey = layoutKeys.next();
                        if (layoutTypeObject.get(layoutObjectKey) instanceof JSONObject) {
                            JSONObject layoutObject = (JSONObject) layoutTypeObject.get(layoutObjectKey);
                            Iterator<String> arrayKeys = layoutObject.keys();

                            while (arrayKeys.hasNext()) {
                                String fieldKey = arrayKeys.next();

                                // Only the scanOption and minConfidence keys of a field object are
                                // used; any other key is ignored.
                                if (fieldKey.equals("scanOption")) {
                                    IDFieldScanOptions.FieldScanOption scanOption = IDFieldScanOptions.FieldScanOption.fromInt(layoutObject.optInt("scanOption"));
                                    scanOptionsForFields.addField(layoutObjectKey, scanOption);
                                }
                                if (fieldKey.equals("minConfidence")) {
                                    int minimumConfidence = layoutObject.optInt("minConfidence");
                                    minimumConfidencesForFields.addField(layoutObjectKey, minimumConfidence);
                                }
                            }
                        }
                    }
                    // Both maps are written only after the whole layout object has been read, so a
                    // JSONException leaves this key out of both.
                    idMinFieldConfidences.put(key, minimumConfidencesForFields);
                    idFieldScanOptions.put(key, scanOptionsForFields);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
