/*
 * Builds per-template scan options and minimum confidences from a JSON object whose keys are
 * template names, each mapped to an object of field names. For each field whose value is itself an
 * object, a scanOption entry adds the field to that template's options through
 * FieldScanOption.fromInt. A minConfidence entry adds the field to that template's confidences.
 * Both maps are assigned fresh HashMaps here and filled under the template name.
 */
package io.anyline.plugin.id;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class TemplateConfig extends UniversalIdConfig {

    public TemplateConfig(JSONObject templates) {
        idFieldScanOptions = new HashMap<>();
        idMinFieldConfidences = new HashMap<>();
        // For example {"t":{"name":{"scanOption":1,"minConfidence":60}}} stores, under "t",
        // options with name mapped to fromInt(1) and confidences with name mapped to 60. A
        // template or field whose value is not an object is skipped.
        Iterator<String> iterator = templates.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            UniversalIdFieldConfidences templateFieldConfidences = new TemplateFieldConfidences();
            UniversalIdFieldScanOptions options = new TemplateFieldScanOptions();
            // The try sits inside the template loop, so a JSONException abandons only the current
            // template. That template is never stored, because the two puts come after all of its
            // fields.
            try {
                if (templates.get(key) instanceof JSONObject) {

                    JSONObject templateFields = (JSONObject) templates.get(key);
                    Iterator<String> n = templateFields.keys();
                    while (n.hasNext()) {
                        String nkey = n.next();
                        if (templateFields.get(nkey) instanceof JSONObject)
                        {
                            JSONObject nfields = (JSONObject) templateFields.get(nkey);
                            Iterator<String> na = nfields.keys();
                            while (na.hasNext()) {
                                String k = na.next();

                                if (k.equals("scanOption")) {
                                    // optInt returns 0 when the value cannot be read as an int, so
                                    // a non-numeric scanOption becomes fromInt(0) instead of
                                    // raising an error.
                                    options.addField(nkey,
                                                        IDFieldScanOptions.FieldScanOption.fromInt(nfields.optInt("scanOption")));
                                }
                                if (k.equals("minConfidence")) {
                                    templateFieldConfidences.addField(nkey, nfields.optInt("minConfidence"));
                                }

                            }

                        }
                    }

                    ((Map) idMinFieldConfidences).put(key, templateFieldConfidences);
                    ((Map) idFieldScanOptions).put(key, options);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
