/*
 * Runs the id scanner in the mode chosen by the concrete IdConfig class, which picks both the
 * command file and the result type. start pushes the config into the controller as start and
 * header variables. When the scanner finishes, its output is stored in pluginOutput. If face
 * detection is enabled, the result waits for the face detector's onSuccess or onFailure callback,
 * and then deliverResult builds the ID and invokes the result.
 */
package io.anyline.plugin.id;

import android.content.Context;

import io.anyline.camera.FaceDetector;
import io.anyline.models.AnylineImage;
import io.anyline.models.AnylineRawResult;
import io.anyline.plugin.AbstractScanPlugin;
import io.anyline.plugin.ScanResult;
import io.anyline.products.Product;

import java.util.Map;

import org.json.JSONObject;

/**
 * Scan plugin for identification documents. Depending on the given {@link IdConfig} it scans
 * MRZ documents, universal ids, Japanese landing permissions or vehicle registration certificates.
 * <p>
 * The scanned data can be obtained by using {@code getResultData} (in {@link Identification}).
 * <p>
 * In addition the confidence can be set as min field confidence ({@code getIdMinFieldConfidences})
 * or as overall min confidence ({@code getMinConfidence}).
 */
public class IdScanPlugin extends AbstractScanPlugin<ScanResult<ID<?>>> implements FaceDetector.FaceDetectionResultHandler {

  private IdConfig idConfig;
  /**
   * Raw output of the last run, kept so that the face detection callbacks can build the result
   * later.
   */
  private Object pluginOutput;
  private FaceDetector faceDetector;
  private ScanResult scanResult;
  /**
   * Default mode, which setIdConfig overwrites for the four known config classes.
   */
  private ScanMode scanMode = ScanMode.MRZ;


  public IdScanPlugin(Context base, String pluginId, IdConfig<?,?> idConfig) {
    // The default command file is the MRZ one, and setIdConfig then switches it to match the
    // config.
    super(base, pluginId, "anyline/module_id/anyline_assets.json", "mrz_scanning");
    setIdConfig(idConfig);
  }

  @Override
  protected void onFinishedWithOutput(Object output, AnylineImage image) {
    onFinishedWithOutput(output);
  }

  /**
   * Delivers the result and corresponding other objects
   * @param faceImage image cropped to the face if available
   */
  private void deliverResult(AnylineImage faceImage){
    AnylineRawResult mrzRawResult = (AnylineRawResult) pluginOutput;
    // The "blobKey" result is passed to ScanResult as quality verification data.
    String qualityVerificationData = mrzRawResult.getResult("blobKey");

    ID identification = null;
    switch (scanMode) {
      case MRZ:
        identification = new MrzIdentification(mrzRawResult);
        if(faceImage != null) identification.setFaceImage(faceImage.getBitmap());
        // The MRZ branch clones currentImage, while the other branches use getCurrentImage().
        scanResult = new ScanResult<>(id, null, currentConfidence, currentImage.clone(), getLastImageWithFullSize(), (ID<?>)identification, qualityVerificationData);
        break;
      case AUTO:
      case JAPANESE_LANDING_PERMISSION:
      case VEHICLE_REGISTRATION_CERTIFICATE:
        // The universal, Japanese landing permission and vehicle registration modes all produce a
        // generic Identification built from the result JSON.
        identification = new Identification(mrzRawResult);
        if(faceImage != null) identification.setFaceImage(faceImage.getBitmap());
        scanResult = new ScanResult<>(id, null, currentConfidence, getCurrentImage(), getLastImageWithFullSize(), (ID<?>)identification, qualityVerificationData);
        break;
      default:
        throw new RuntimeException("Scanmode " + scanMode + " not found!");
    }
    invokeOnResult(scanResult);

  }

  @Override
  public Product getProduct() {
    // Maps the scan mode to its product; AUTO corresponds to UNIVERSAL_ID.
    Product scanPluginProduct;
    switch (scanMode) {
      case MRZ:
        scanPluginProduct = Product.MRZ;
        break;
      case AUTO:
        scanPluginProduct = Product.UNIVERSAL_ID;
        break;
      case VEHICLE_REGISTRATION_CERTIFICATE:
        scanPluginProduct = Product.VEHICLE_REGISTRATION_CERTIFICATE;
        break;
      case JAPANESE_LANDING_PERMISSION:
        scanPluginProduct = Product.JAPANESE_LANDING_PERMISSION;
        break;
      default:
        throw new RuntimeException("Scanmode " + scanMode + " not found!");
    }
    return scanPluginProduct;
  }

  /**
   * Deliver result, when the face detection failed.
   */
  @Override
  public void onFailure(String message) {
    // A failed face detection still delivers the scan result, only without a face image.
    deliverResult(null);
  }

  @Override
  protected void onFinishedWithOutput(Object output) {
    // Must be stored before face detection starts, because deliverResult reads it from the
    // callback.
    pluginOutput = output;

    // If the face detection is enabled, invoke face detection, and deliver result on success or failure
    if (this.idConfig.isFaceDetectionEnabled()) {
      // A new detector is created for each output, with this plugin as its result handler.
      faceDetector = new FaceDetector(this);
      faceDetector.startFaceDetection(currentImage.clone());
    } else {
      deliverResult(null);
    }
  }

  /**
   * Deliver the result, when the face detection finished.
   */
  @Override
  public void onSuccess(AnylineImage images) {
    // The face image from the detector is attached to the ID as a bitmap.
    deliverResult(images);
  }

  public IdConfig<?,?> getIdConfig() {
    return idConfig;
  }

  public void setIdConfig(IdConfig<?,?> idConfig) {
    // Set the idConfig
    this.idConfig = idConfig;
    // Set the mode and update the cmd file
    if(idConfig.getClass() == MrzConfig.class){
      scanMode = ScanMode.MRZ;
      anylineController.setCmdFile("mrz_scanning",getAssetPath());
    }else if(idConfig.getClass() == UniversalIdConfig.class){
      scanMode = ScanMode.AUTO;
      anylineController.setCmdFile("main_id_scanner", getAssetPath());
    }else if(idConfig.getClass() == JapaneseLandingPermissionConfig.class){
      scanMode = ScanMode.JAPANESE_LANDING_PERMISSION;
      anylineController.setCmdFile("japanese_landing_permission_scanner", getAssetPath());
    }else if(idConfig.getClass() == VehicleRegistrationCertificateConfig.class){
      scanMode = ScanMode.VEHICLE_REGISTRATION_CERTIFICATE;
      anylineController.setCmdFile("vehicle_registration_scanner", getAssetPath());
    }

  }

  @Override
  public String getModuleIdentifier() {
    return "ID";
  }

  @Override
  public void start() {
    // Values from the updater are applied first, then setIdConfig runs again to set the mode and
    // command file.
    overrideFromUpdater();

    setIdConfig(idConfig);

    idConfig.isFaceDetectionEnabled();
    Map<String,Integer> parameters;

    // Field scan options and confidences are only set for configs other than universal id and vehicle registration
    if(!(idConfig instanceof UniversalIdConfig || idConfig instanceof VehicleRegistrationCertificateConfig)){
      Object idFields;
      if ((idFields = idConfig.getIdFieldScanOptions()) != null) {
        // The cast requires the stored options to extend IDFieldScanOptions.
        parameters = IDFieldScanOptions.setIdFieldScanOptionsStartVariable((IDFieldScanOptions) idFields);
        for (Map.Entry<String, Integer> entry : parameters.entrySet()) {
          String parameterName = entry.getKey();
          Integer parameterTyp = entry.getValue();
          anylineController.setStartVariable(parameterName, parameterTyp);
        }
      }
      Object idFieldConfidences;
      if ((idFieldConfidences = idConfig.getIdMinFieldConfidences()) != null) {
        parameters = IDFieldConfidences.setIdMinFieldConfidenceStartVariable((IDFieldConfidences) idFieldConfidences);
        for (Map.Entry<String, Integer> entry : parameters.entrySet()) {
          String parameterName = entry.getKey();
          Integer parameterTyp = entry.getValue();
          anylineController.setStartVariable(parameterName, parameterTyp);
        }
      }
      // -1 is the config's unset value.
      if (idConfig.getMinConfidence() != -1) {
        anylineController.setStartVariable("$minConfidence", idConfig.getMinConfidence());
      }
    }

    if (idConfig.getClass() == MrzConfig.class){
      boolean isStrictMode = ((MrzConfig)idConfig).isStrictMode();
      // The scanner takes booleans as ints: true becomes 1 and false becomes 0.
      int isStrictModeInt = isStrictMode ? 1 : 0;

      anylineController.setStartVariable("$isCheckDigitValidationStrict", isStrictModeInt);
      boolean isCropAndTransformID = ((MrzConfig)idConfig).isCropAndTransformID();
      int cropAndTransformID = isCropAndTransformID ? 1 : 0;

      anylineController.setStartVariable("$transformId", cropAndTransformID);
    }else if(idConfig.getClass() == UniversalIdConfig.class){
      JSONObject universalIdScanConfig = ((UniversalIdConfig)idConfig).toStartVariableJSON();

      // An empty JSON object sends no "$scanConfigString".
      if(universalIdScanConfig.length()>0){
        String scanConfigString = universalIdScanConfig.toString();
        anylineController.setStartVariable("$scanConfigString", scanConfigString);
      }

      if(((UniversalIdConfig)idConfig).allowedLayoutsToJsonObject() != null) {
        String scanLayoutsString = ((UniversalIdConfig)idConfig).allowedLayoutsToJsonObject().toString();
        anylineController.setStartVariable("$allowedLayouts", scanLayoutsString);
      }

      // Set the network alphabet
      String alphabetString = idConfig.getAlphabet().toString();
      // Unlike the other values, the alphabet is sent as a header variable.
      anylineController.setHeaderVariable("$networkAlphabet", alphabetString);

    }else if(idConfig.getClass() == JapaneseLandingPermissionConfig.class){
      JSONObject scanConfig = ((JapaneseLandingPermissionConfig)idConfig).toStartVariableJSON();

      if(scanConfig.length()>0){
        String scanConfigString = scanConfig.toString();
        anylineController.setStartVariable("$scanConfigString", scanConfigString);
      }

      if(((JapaneseLandingPermissionConfig)idConfig).allowedLayoutsToJsonObject() != null) {
          String scanLayoutsString = ((JapaneseLandingPermissionConfig)idConfig).allowedLayoutsToJsonObject().toString();
        anylineController.setStartVariable("$allowedLayouts", scanLayoutsString);
      }

    }else if(idConfig.getClass() == VehicleRegistrationCertificateConfig.class){
      JSONObject scanConfig = ((VehicleRegistrationCertificateConfig)idConfig).toStartVariableJSON();

      if(scanConfig.length()>0) {
        String scanConfigString = scanConfig.toString();
        anylineController.setStartVariable("$scanConfigString", scanConfigString);
      }

    }
    // Runs after all variables are set, so the scanner starts with them.
    super.start();
  }

  /**
   * Internal define the scan mode.
   */
  protected enum ScanMode {
    MRZ, AUTO, JAPANESE_LANDING_PERMISSION, VEHICLE_REGISTRATION_CERTIFICATE;
  }
}
