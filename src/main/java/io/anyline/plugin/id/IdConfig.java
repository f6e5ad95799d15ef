/*
 * Holds the settings shared by every id scan type: alphabet, overall minimum confidence, per-field
 * minimum confidences, field scan options and the face detection flag. The setters for confidences
 * and scan options check that the object's type fits the concrete config class before storing it.
 * IdScanPlugin reads these values when it starts.
 */
package io.anyline.plugin.id;

import java.util.Map;

public abstract class IdConfig<TFieldConfidences,TFieldScanOptions> {
  private Alphabet alphabet;
  /**
   * -1 means no overall minimum has been set, and IdScanPlugin then sends no "$minConfidence".
   */
  private int minConfidence = -1;
  public TFieldConfidences idMinFieldConfidences;
  public TFieldScanOptions idFieldScanOptions;

  protected boolean faceDetectionEnabled = false;

  public void enableFaceDetection(boolean enable) {
    faceDetectionEnabled = enable;
  }

  public Alphabet getAlphabet() {
    return alphabet;
  }
  public TFieldScanOptions getIdFieldScanOptions() {
    return idFieldScanOptions;
  }

  public TFieldConfidences getIdMinFieldConfidences() {
    return idMinFieldConfidences;
  }

  public int getMinConfidence() {
    return minConfidence;
  }

  public boolean isFaceDetectionEnabled() {
    return faceDetectionEnabled;
  }

  public void setAlphabet(Alphabet alphabet) {
    this.alphabet = alphabet;
  }

  public void setIdFieldScanOptions(TFieldScanOptions idFieldScanOptions) throws RuntimeException {
    // A null argument is ignored, so the previous options stay in place.
    if(idFieldScanOptions == null) return;
    // An MrzConfig needs MrzFieldScanOptions and a UniversalIdConfig, including its subclasses,
    // needs a Map. Other configs accept any type.
    boolean typeConfigMatches = !(((this instanceof MrzConfig) && !(idFieldScanOptions instanceof MrzFieldScanOptions)) ||
                         ((this instanceof UniversalIdConfig) && !(idFieldScanOptions instanceof Map)));
    if(!typeConfigMatches) throw new RuntimeException("The type " + this.getClass().getSimpleName() + " cannot set options of type '" + idFieldScanOptions.getClass().getSimpleName() + "' !");
    this.idFieldScanOptions = idFieldScanOptions;
  }

  public void setIdMinFieldConfidences(TFieldConfidences idMinFieldConfidences) throws RuntimeException {
    if(idMinFieldConfidences == null) return;
    // Only MrzConfig is checked here, and it needs MrzFieldConfidences.
    boolean typeConfigMatches = !((this instanceof MrzConfig) && !(idMinFieldConfidences instanceof MrzFieldConfidences));

    if(!typeConfigMatches) throw new RuntimeException("The type " + this.getClass().getSimpleName() + " cannot set options of type '" + idMinFieldConfidences.getClass().getSimpleName() + "' !");
    this.idMinFieldConfidences = idMinFieldConfidences;
  }

  public void setMinConfidence(int minConfidence) {
    // 0 and 100 are accepted; any other value throws and leaves the old value in place.
    if (minConfidence >= 0 && minConfidence <= 100) {
      this.minConfidence = minConfidence;
    } else {
      throw new RuntimeException("Unable to set the MinConfidence! Only values between 0 and 100 are valid.");
    }
  }
}
