package io.anyline.plugin.id;

import android.content.Context;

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
 * Important: FieldScanOptions are used on the major id types. The different field options mandatory,
 * optional, disabled and default, enables the user to specify which field to always scan for. The
 * optional field scan options can be enabled, when a specific camera module is running. If some
 * fields would be unwanted, the for instance the 'fullname' which refers to all names on the id could
 * be disabled. Default are fields in this way, that they don't count towards the confidence value
 * overall.
 * <p>
 * If {@code FieldScanOption.DISABLED} is set for a specific field the confidence value of
 * this field is not considered for the overall confidence of the scanned data
 * ({@link AnylineRawResult#getConfidence()}).
 * The result data for this field is filled with the empty string: {@code ""}.
 * <p>
 * If {@code FieldScanOption.OPTIONAL} is set for a specific field the reported confidence value of
 * this field is increased by a constant offset to compensate for its lower importance.
 * The result data for this field should be equal to the empty string: {@code ""}.
 * If the field is recognized successfully though, a non-empty value will get delivered.
 * Depending on the confidence value of the optional field, it may or may not be taken into
 * account for the overall confidence of the scanned data
 * ({@link AnylineRawResult#getConfidence()}).
 */
public class IDFieldScanOptions {
  protected IDFieldScanOptions(){}

  /**
   * Returns an empty map when the target or the JSON is null; the context argument is not used.
   */
  public static Map<String, Integer> initDictionaryStartVariableFromJsonObject(Context context, JSONObject jsonObject, Object idFieldsScanOptions){
    Map<String, Integer> parameters = new HashMap<String, Integer>();
    Field[] fields = null;
    if(idFieldsScanOptions != null) {

      if (idFieldsScanOptions instanceof MrzFieldScanOptions) {
        fields = MrzFieldScanOptions.class.getDeclaredFields();
      }
      if(jsonObject != null) {
        boolean keyFound = true;
        Map<String, Object> map = null;
        try {
          map = JSONUtil.toMap(jsonObject);
            List<String> fieldNames = new ArrayList<String>();
            // fields is set only for MrzFieldScanOptions; any other non-null type leaves it null
            // and this loop throws.
            for (Field field : fields) {
              fieldNames.add(field.getName());
            }
            if(map != null) {
              Iterator it = map.entrySet().iterator();
              while(it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                String key = (String) pair.getKey();
                Object value = pair.getValue();

                // Keys must match declared field names exactly; an unknown key stops the parse
                // with an exception.
                if(fieldNames.contains(key)) {
                  keyFound = true;
                } else {
                  keyFound = false;
                }
                if (!keyFound) {
                  throw new RuntimeException("Parameter name" + key + "not found");
                }
                try {
                  // Matching ignores case, so "Mandatory" and "MANDATORY" both map to MANDATORY;
                  // unknown words give null and throw below.
                  FieldScanOption fieldScanOption = FieldScanOption.fromString(value.toString().toLowerCase());
                  if(fieldScanOption != null) {
                    if (idFieldsScanOptions instanceof MrzFieldScanOptions) {
                      Field field = MrzFieldScanOptions.class.getDeclaredField(key);
                      field.set(idFieldsScanOptions, FieldScanOption.fromString(value.toString().toLowerCase()));
                    }
                    // These numbers match each enum constant's own code, e.g. DISABLED gives 2,
                    // the same as getFieldScanOption().
                    int fieldScanOptionInt = 0;
                    switch(fieldScanOption) {
                      case MANDATORY:
                        fieldScanOptionInt = 0;
                        break;
                      case OPTIONAL:
                        fieldScanOptionInt = 1;
                        break;
                      case DISABLED:
                        fieldScanOptionInt = 2;
                        break;
                      case DEFAULT:
                        fieldScanOptionInt = 3;
                        break;
                    }
                    parameters.put(key, fieldScanOptionInt);
                  } else {
                    // "default" is also accepted even though this message lists only three words.
                    throw new RuntimeException("The fieldScanOption " + value + "should be one of: mandatory, optional or disabled");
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


  protected static Map<String, Integer> setIdFieldScanOptionsStartVariable(IDFieldScanOptions idFieldsScanOptions){
    Field[] fields = idFieldsScanOptions.getClass().getDeclaredFields();
    Map<String, Integer> parameters = new HashMap<String, Integer>();

    if(fields.length > 0){
      for (Field field : fields) {
        try {
          // Builds the start variable name, e.g. field "surname" becomes "$surnameScanOption".
          final String fieldNameScanOptions = "$" + field.getName() + "ScanOption";
          FieldScanOption fieldScanOption = (FieldScanOption) field.get(idFieldsScanOptions);

          // DEFAULT and unset fields are skipped so the module applies its own default for them.
          if(fieldScanOption != null && fieldScanOption != FieldScanOption.DEFAULT) {
            parameters.put(fieldNameScanOptions, fieldScanOption.getFieldScanOption());
          }
        } catch (IllegalAccessException e) {
          throw new RuntimeException(e);
        }
      }
    }
    return parameters;
  }

  public enum FieldScanOption {
    /**
     * The input must be considered by the camera module. The analysis is aborted, if either the
     * confidence is not high enough or the input is not existing on the identification document.
     */
    MANDATORY(0),
    /**
     * Either check for the presence of the input and return "--" if it's missing, or check if the
     * input is available and calculate the confidence in a different way
     */
    OPTIONAL(1),
    /**
     * The field won't be considered if a confidence is returned, and will be set to ""
     */
    DISABLED(2),
    /**
     * Use the default option of the module
     */
    DEFAULT(3);

    protected final int fieldScanOption;

    FieldScanOption(int fieldScanOption){
      this.fieldScanOption = fieldScanOption;
    }

    static FieldScanOption fromString(String fieldScanOption){
      if("mandatory".equals(fieldScanOption)){
        return FieldScanOption.MANDATORY;
      }else if("optional".equals(fieldScanOption)){
        return FieldScanOption.OPTIONAL;
      }else if("disabled".equals(fieldScanOption)) {
        return FieldScanOption.DISABLED;
      }else if("default".equals(fieldScanOption)){
        return FieldScanOption.DEFAULT;
      }else {
        return null;
      }
    }

    /**
     * Any value other than 0, 1 or 2, including negative ones, maps to DEFAULT.
     */
    public static FieldScanOption fromInt(int ordinal) {
      switch (ordinal) {
        case 0:
          return MANDATORY;
        case 1:
          return OPTIONAL;
        case 2:
          return DISABLED;
        default:
          return DEFAULT;
      }
    }

    public int getFieldScanOption() {
      return fieldScanOption;
    }
  }
}
