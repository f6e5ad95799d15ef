/*
 * Moves per-field minimum confidences between JSON, confidence objects and flat parameter maps by
 * reflection over the declared fields of MrzFieldConfidences or of the runtime class. The JSON
 * path validates each key and value, writes it onto the given object and returns it under its
 * plain field name. The start-variable path reads those fields back and renames them for the
 * scanner. setIDFieldConfidences fills an instance from a raw result.
 */
package io.anyline.plugin.id;

import android.content.Context;

import io.anyline.models.AnylineRawResult;
import io.anyline.util.JSONUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains a confidence value for each field in the identification depending on the camera module.
 */
public class IDFieldConfidences {
  protected IDFieldConfidences(){}

  /**
   * Each JSON key must name a declared field and each value must be an int from 0 to 100, or a
   * RuntimeException aborts the whole call.
   */
  public static Map<String, Integer> initDictionaryStartVariableFromJsonObject(Context context, JSONObject jsonObject, Object idMinFieldConfidences){
    Map<String, Integer> parameters = new HashMap<String, Integer>();
    Field[] fields = null;
    if(idMinFieldConfidences != null) {

      // Only MrzFieldConfidences supplies the list of allowed field names.
      if (idMinFieldConfidences instanceof MrzFieldConfidences) {
        fields = MrzFieldConfidences.class.getDeclaredFields();
      }
      if(jsonObject != null) {
        boolean keyFound = true;
        Map<String, Object> map = null;
        try {
          map = JSONUtil.toMap(jsonObject);
            List<String> fieldNames = new ArrayList<String>();
            for (Field field : fields) {
               fieldNames.add(field.getName());
            }
            if(map != null) {
              Iterator it = map.entrySet().iterator();
              while(it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                String key = (String) pair.getKey();
                Object value = pair.getValue();

                // An unknown key is rejected, so a typo stops the configuration.
                if(fieldNames.contains(key)) {
                   keyFound = true;
                } else {
                  keyFound = false;
                }
                if (!keyFound) {
                  throw new RuntimeException("Parameter name" + key + "not found");
                }
                try {
                  // The cast unboxes the JSON value, so it must be an Integer.
                  int minConfidence = (int) value;
                  // Both bounds are inclusive: 0 and 100 pass, 101 is rejected.
                  if (minConfidence >= 0 && minConfidence <= 100) {
                    if (idMinFieldConfidences instanceof MrzFieldConfidences) {
                      Field field = MrzFieldConfidences.class.getDeclaredField(key);
                      field.set(idMinFieldConfidences, minConfidence);
                    }
                    // The map key is the bare field name, with no "$" prefix or suffix.
                    parameters.put(key, minConfidence);
                  } else {
                    throw new RuntimeException("Unable to set the MinConfidence! Only values between 0 and 100 are valid.");
                  }
                } catch (IllegalAccessException e) {
                  throw new RuntimeException(e);
                } catch (NoSuchFieldException e) {
                  throw new RuntimeException(e);
                }
              }
            }
        } catch (JSONException e) {
          throw new RuntimeException(e);
        }
      }
    }
    return parameters;
  }


  /**
   * Builds the scanner parameter names from every declared field of the runtime class, for
   * IdScanPlugin.start to push as start variables.
   */
  protected static Map<String, Integer> setIdMinFieldConfidenceStartVariable(IDFieldConfidences idMinFieldConfidences){
    Field[] fields = idMinFieldConfidences.getClass().getDeclaredFields();
    Map<String, Integer> parameters = new HashMap<String, Integer>();

    if(fields.length > 0){
      for (Field field : fields) {
        try {
          // For a field named surname this yields "$surnameMinConfidence".
          final String fieldNameIdMinFieldConfidences = "$" + field.getName() + "MinConfidence";
          int fieldMinConfidence = (int) field.get(idMinFieldConfidences);

          // Values outside 0..100, such as a negative value, are left out without an error, so
          // that field gets no start variable.
          if(fieldMinConfidence >= 0 && fieldMinConfidence <=100){
            parameters.put(fieldNameIdMinFieldConfidences, fieldMinConfidence);
          }
        } catch (IllegalAccessException e) {
          throw new RuntimeException(e);
        }
      }
    }
    return parameters;
  }

  /**
   * Copies into this object the confidence of each declared field of classN that the result
   * reports, leaving the other fields unchanged.
   */
  protected void setIDFieldConfidences(AnylineRawResult result, Class classN) {
    try {
      Field[] fields = classN.getDeclaredFields();
      for(Field field : fields){
        if(result.hasConfidenceValue(field.getName())){
          field.set(this, result.getConfidence(field.getName()));
        }
      }
    } catch (Exception e){
      // Any reflection or lookup failure is turned into this one message, and the cause is not
      // kept.
      throw new RuntimeException("Unable to create the field confidences from result.");
    }
  }
}
