package io.anyline.models;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;

import io.anyline.AnylineSDK;
import io.anyline.trainer.AssetContext;
import io.anyline.trainer.ProjectContext;
import io.anyline.trainer.TrainerUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This model contains the results of a scan and additionally a blobKey to report any potential misrecognitions
 *
 * @param <T> Class of the scan result / model
 */
public class AnylineScanResult<T> {

    private final T result;
    private List<PointF> outline;
    /**
     * A boxed Integer is used so that null can mean "no confidence available".
     */
    private final Integer confidence;
    private final AnylineImage cutoutImage;
    private AnylineImage faceImage;
    private final AnylineImage fullImage;
    // the blob key can be passed to Anyline in order to report any potential misrecognition / False positive
    private final String blobKey;

    /**
     * All values are stored as given with no null checks; getters hand back the same references.
     */
    protected AnylineScanResult(List<PointF> outline,
                                Integer confidence,
                                AnylineImage cutoutImage,
                                AnylineImage fullImage,
                                T result,
                                String blobKey) {
        this.result = result;
        this.outline = outline;
        this.confidence = confidence;
        this.cutoutImage = cutoutImage;
        this.fullImage = fullImage;
        this.blobKey = blobKey;
    }

    /**
     * Only this constructor sets faceImage; results built with the other one return null from
     * getFaceImage.
     */
    protected AnylineScanResult(List<PointF> outline,
                                Integer confidence,
                                AnylineImage cutoutImage,
                                AnylineImage fullImage,
                                AnylineImage faceImage,
                                T result,
                                String blobKey) {
        this.result = result;
        this.outline = outline;
        this.confidence = confidence;
        this.cutoutImage = cutoutImage;
        this.faceImage = faceImage;
        this.fullImage = fullImage;
        this.blobKey = blobKey;
    }

    /**
     * The blob key for the current scan result.
     * The blob key can be used to report back a corrected result to anyline
     * (for example if the results were wrong)
     *
     * @return The blob key
     */
    public String getBlobKey() {
        return blobKey;
    }

    /**
     * The confidence for this scanResult.
     *
     * @return The confidence for this scanResult. Can be null if no value is available.
     */
    public Integer getConfidence() {
        return confidence;
    }

    /**
     * An AnylineImage containing the cutout that was scanned
     *
     * @return Image containing only the parts that were scanned or null if the image is not available.
     */
    public AnylineImage getCutoutImage() {
        return cutoutImage;
    }

    /**
     * AnylineImage containing the face that was scanned
     *
     * @return Image containing the face that was scanned or null if the image is not available.
     */
    public AnylineImage getFaceImage() {
        return faceImage;
    }

    /**
     * An AnylineImage containing the full frame that was scanned.
     *
     * @return The full frame that was scanned or null if the image is not available.
     */
    public AnylineImage getFullImage() {
        return fullImage;
    }

    /**
     * A polygon that describes the shape that was scanned as list of PointF.
     *
     * @return A polygon describing the shape of the cutout scanned or null if not available.
     */
    public List<PointF> getOutline() {
        return outline;
    }

    /**
     * The actual scan result.
     *
     * @return the result of the type defined for this scan result
     */
    public T getResult() {
        return result;
    }

    /**
     * @param context         Context
     * @param correctedResult The corrected result to report back to Anyline
     * @param configName      The name of the config that was originally used in the scanView
     * @param reportListener  A listener to check if the reporting was successful or not
     */
    public void reportCorrectedResult(final Context context,
                                      String correctedResult,
                                      String configName,
                                      final TrainerUtils.ReportCorrectedResultHandler reportListener) {
        // Uses this result's own blob key, so a result created with a null blobKey reports with
        // null.
        reportCorrectedResult(context, getBlobKey(), correctedResult, configName,reportListener);
    }

    /**
     * outline is the only field that may change after construction, so getOutline can return a
     * different list later.
     */
    public void setOutline(List<PointF> outline) {
        this.outline = outline;
    }

    /**
     * @param context        Context
     * @param correctedJson  The corrected results to report back to anyline, as key value pairs
     * @param configName     The name of the config that was originally used in the scanView
     * @param reportListener A listener to check if the reporting was successful or not
     */
    public void reportCorrectedResult(final Context context,
                                      Map<String, String> correctedJson,
                                      String configName,
                                      final TrainerUtils.ReportCorrectedResultHandler reportListener) {
        // Same as the string overload but passes the map through unchanged, so no emptiness check
        // applies here.
        reportCorrectedResult(context, getBlobKey(), correctedJson, configName,reportListener);
    }

    /**
     * @param context         Context
     * @param blobKey         the blob key provided within the scan result
     * @param correctedResult The corrected result to report back to anyline, must not be empty
     * @param configName      The name of the config that was originally used in the scanView
     * @param reportListener  A listener to check if the reporting was successful or not
     */
    public static void reportCorrectedResult(final Context context,
                                             String blobKey,
                                             String correctedResult,
                                             String configName,
                                             final TrainerUtils.ReportCorrectedResultHandler reportListener) {
        // Rejects null as well as "", since TextUtils.isEmpty treats both as empty; this runs
        // before any context or network work.
        if (TextUtils.isEmpty(correctedResult)) {
            throw new IllegalArgumentException("The corrected result can't be empty");
        }
        HashMap<String, String> correctedJson = new HashMap<>();
        // A plain string correction is always sent under the key "result", so it reaches the
        // server as a one-field map.
        correctedJson.put("result", correctedResult);
        reportCorrectedResult(context, blobKey, correctedJson, configName, reportListener);
    }

    /**
     * @param context        Context
     * @param blobKey        The blob key provided within the scan result
     * @param correctedJson  The corrected results as Map String/String
     * @param configName     The name of the config that was originally used in the scanView
     * @param reportListener A listener to check if the reporting was successful or not
     */
    public static void reportCorrectedResult(Context context,
                                             String blobKey,
                                             Map<String, String> correctedJson,
                                             String configName,
                                             final TrainerUtils.ReportCorrectedResultHandler reportListener) {
        // Uses the application context, not the caller's, so the report context never holds an
        // Activity; the name "reportContext" and a null third argument are passed as they stand.
        AssetContext assetContext = new ProjectContext(context.getApplicationContext(), "reportContext", null, configName);
        // The report goes to whatever URL the current trainer environment gives, so switching
        // AnylineSDK.TRAINER_ENVIRONMENT changes where every corrected result is sent.
        assetContext.setParameter("apiUrl", AnylineSDK.TRAINER_ENVIRONMENT.getUrl());

        JSONObject jsonObject = new JSONObject();
        // Each map entry becomes one top-level JSON field; an empty map sends "{}" and no check
        // stops it, unlike the single-string overload.
        for (String key: correctedJson.keySet()) {
            try {
                jsonObject.put(key, correctedJson.get(key));
            } catch (JSONException e) {
                // A JSONException from put is rethrown unchecked, so one bad pair aborts the whole
                // report before anything is sent.
                throw new IllegalArgumentException("Can't set the key value pair.");
            }
        }

        // The payload is the serialized JSON text, e.g. {"result":"AB123"} for a single corrected
        // string; success or failure arrives only through reportListener.
        TrainerUtils.reportCorrectedResults(assetContext, blobKey, jsonObject.toString(), reportListener);
    }
}
