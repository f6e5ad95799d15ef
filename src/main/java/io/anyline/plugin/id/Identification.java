package io.anyline.plugin.id;

import io.anyline.models.AnylineRawResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Identification parsed from the json result of the scanner.
 * <p>
 * You can access all data from any document by accessing the raw data via the
 * [resultData][Identification.resultData] property. Information about the scanned type of
 * document can be found within the [layoutDefinition][Identification.layoutDefinition].
 */
public class Identification extends ID<UniversalIdFieldConfidences> {

  String type;
  String country;
  String layout;
  LayoutDefinition layoutDefinition;
  List<String> fieldNames = new ArrayList<>();
  Map<String, String> resultData = new HashMap<>();

  Identification(AnylineRawResult result) {
    super();
    this.fieldConfidences = new UniversalIdFieldConfidences();
    if (result.getCoreResult().hasResult("resultJson")) {
      String resultJson = result.getResult("resultJson");
      try {
        JSONObject jsonObject = new JSONObject(resultJson);
        JSONObject layoutDefinitionJson = (JSONObject) jsonObject.opt("layoutDefinition");
        if(layoutDefinitionJson != null){
          this.type = layoutDefinitionJson.optString("type");
          this.country = layoutDefinitionJson.optString("country");
          this.layout = layoutDefinitionJson.optString("layout");
        }
        // Built even without a layoutDefinition in the JSON, in which case type, country and
        // layout stay null.
        this.layoutDefinition = new LayoutDefinition(type, country, layout);
        JSONObject resultObject = jsonObject.optJSONObject("result");
        // Throws NullPointerException if the JSON has no "result" object; JSONException is the
        // only exception caught.
        Iterator<String> iterator = resultObject.keys();
        while (iterator.hasNext()){
          String key = iterator.next();
          JSONObject keyJson = resultObject.optJSONObject(key);
          // A field with no "text" yields an empty string, and no "confidence" yields 0.
          String value = keyJson.optString("text");
          int confidence = keyJson.optInt("confidence");

          resultData.put(key,value);
          // Values and confidences share the same keys, so every result field also has a
          // confidence entry.
          this.fieldConfidences.addField(key, confidence);
        }

      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Instead of analyzing all data available via description in the subclasses,
   * you can also access the raw data via the resultData.
   */
  public Map<String, String> getResultData() {
    return resultData;
  }

  /**
   * Returns the exact value for the given fieldname, or null,
   * if the the field doesn't exists in the identification
   *
   * @param fieldName corresponds to the field to get the value for
   * @return the value for the the field
   */
  public String getValue(String fieldName){
    return this.resultData.get(fieldName);
  }

  /**
   * Returns the existance of a field name in the identification
   * This allows to check if a certain field is present in the id document
   * depending in the id layout.
   * @param filed corresponds to the field to check for
   *  @return true if the value for the field exists, otherwise false
   */
  public boolean hasField(String filed){
    return  this.resultData.containsKey(filed);
  }

  /**
   * Returns an array of available fieldnames for the parsed identification
   * This list depends on the parsed layout and checks the keys from the
   * result data object.
   * You can get the according value for each field-name from [getValue()][getValue].
   *
   * @return the list of available field-names. Can be empty.
   */
  public List<String> getFieldNames() {
    // always return a cloned copy
    return new ArrayList<>(this.resultData.keySet());
  }

  /**
   * Define which type of documents have been scanned.
   * This can be used to find out the country and type of id.
   */
  public LayoutDefinition getLayoutDefinition() {
    return layoutDefinition;
  }
}
