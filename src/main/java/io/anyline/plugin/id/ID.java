package io.anyline.plugin.id;

import android.graphics.Bitmap;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A base class for parsed identification objects.
 * This class should be used as a great aggregator for the different parser data classes.
 */
public abstract class ID<TFieldConfidences extends IDFieldConfidences> {

  private Bitmap faceImage;
  /**
   * Public and also set through setFieldConfidences; subclasses assign it directly in their
   * constructors.
   */
  public TFieldConfidences fieldConfidences;

  public ID(){}

  /**
   * Construction for subclasses. Currently it deals only with {@link MrzFieldConfidences} depending
   * on the layout type.
   * <p>
   *  IMPORTANT: Make sure every field in ID which get's results from anyline modules has a
   *  literal equal to it's json output.
   * @param identification the parsed identification
   */
  @SuppressWarnings("unchecked")
  public ID(Identification identification){
    Object ID;
    // Only the "mrz" layout type is handled; any other type passes null on to
    // populateFieldConfidences.
    if (identification.layoutDefinition.type.equalsIgnoreCase("mrz")) {
      ID = new MrzFieldConfidences();
      fieldConfidences = (TFieldConfidences) ID;
    } else {
      ID = null;
    }
    populateFieldConfidences((IDFieldConfidences) ID, identification);
  }

  /***
   * Get the face image if face detection was enabled
   */
  public Bitmap getFaceImage() {
    return faceImage;
  }

  public TFieldConfidences getFieldConfidences() {
    return fieldConfidences;
  }

  /**
   * Parses a datestring of format "dd.MM.yyyy" and returns a Date object.
   * If the string is null, it returns null.
   *
   * @param dateString the date string to parse
   * @return Date object or null if dateString cant be interpreted.
   */

  protected Date parseDateObject(String dateString) {
    // A fresh formatter is built on each call, so concurrent callers never share one;
    // SimpleDateFormat instances are not safe to share across threads.
    SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
    if (dateString == null) {
      return null;
    }
    try {
      Date d = sdf.parse(dateString);
      if (d == null) {
        return null;
      } else if (dateString.equals(sdf.format(d))) {
        return d;
      } else {
        return null;
      }
    } catch (ParseException e) {
      return null;
    }
  }

  public void setFaceImage(Bitmap faceImage) {
    this.faceImage = faceImage;
  }

  public void setFieldConfidences(TFieldConfidences fieldConfidences) {
    this.fieldConfidences = fieldConfidences;
  }

  private void populateFieldConfidences(IDFieldConfidences idFieldConfidences, Identification identification) {
    // Set field confidences
    Field[] fields = new Field[0];
    if(idFieldConfidences instanceof MrzFieldConfidences) {
      fields = MrzFieldConfidences.class.getDeclaredFields();
    }
    // fields stays empty unless the argument is an MrzFieldConfidences, so nothing is set for every
    // other type.
    for (Field field : fields) {
      if(identification.hasField(field.getName())){
        try {
          // Each declared field name must equal a key in the result data, since the name is used
          // directly as the lookup key.
          field.set(idFieldConfidences, identification.getFieldConfidences().getConfidence(field.getName()));
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    }

  }

}
