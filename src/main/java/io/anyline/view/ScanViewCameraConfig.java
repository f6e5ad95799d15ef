/*
 * Holds camera settings for a scan view: preview and picture resolution, default and fallback lens
 * facing, zoom gesture, zoom ratio and focal length. Fields start with built-in defaults.
 * parseJson overwrites them when the constructor gets a JSON object, and the setters can change
 * them afterwards. parseJson turns a resolution such as "720p" into a width and a 16:9 height. It
 * rethrows malformed values as an IllegalArgumentException that names the key.
 */
package io.anyline.view;

import io.anyline.camera.CameraFeatures;

import java.util.ArrayList;
import java.util.EnumSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScanViewCameraConfig {
    /**
     * The default preview is 720 by 1280, the same pair a captureResolution of 720 yields.
     */
    private int preferredPreviewWidth = 720;
    private int preferredPreviewHeight = 1280;
    /**
     * The picture size stays 0 by 0 unless pictureResolution or the setters provide one.
     */
    private int preferredPictureWidth = 0;
    private int preferredPictureHeight = 0;

    private boolean zoomGestureEnabled = false;

    private CameraFeatures.LensFacing defaultLensFacing = CameraFeatures.LensFacing.BACK;
    private EnumSet<CameraFeatures.LensFacing> fallbackLensFacings =
            EnumSet.of(CameraFeatures.LensFacing.BACK);

    /**
     * The zoom and focal length fields start at 0. After parsing they hold NaN for any missing
     * key, because optDouble returns NaN.
     */
    private double zoomRatio;
    private double maxZoomRatio;

    private double focalLength;
    private double maxFocalLength;

    /**
     * A null object keeps every default; a non-null one goes through parseJson.
     */
    public ScanViewCameraConfig( JSONObject json) {
        if (json != null) {
            parseJson(json);
        }
    }
    private void parseJson(JSONObject json) {

        // optString gives an empty string for a missing key, so an absent captureResolution keeps
        // the default preview size.
        String sCaptureResolution = json.optString("captureResolution");
        if(!sCaptureResolution.isEmpty()) {
            // A trailing p in either case is dropped, so "720p" and "720P" both parse as 720.
            if(sCaptureResolution.toLowerCase().endsWith("p")) {
                sCaptureResolution = sCaptureResolution.substring(0, sCaptureResolution.length() - 1);
            }
            try {
                int captureWidth = Integer.parseInt(sCaptureResolution);
                // The height is derived as ceil(width * 16 / 9); for example, 720 gives 11520 / 9
                // = 1280.
                setPreferredPreviewWidth(captureWidth);
                // calculate corresponding height
                setPreferredPreviewHeight((int) Math.ceil(captureWidth * 16 / 9f));
            } catch (NumberFormatException nfe) {
                // Any remainder that is not a plain integer ends up here, such as "720px", where
                // the last letter is not p.
                throw new IllegalArgumentException("captureResolution is formatted badly should be something like " +
                        "720 or 720p, but is " + sCaptureResolution);
            }
        }

        String sPictureResolution = json.optString("pictureResolution");
        if(!sPictureResolution.isEmpty()) {
            if(sPictureResolution.toLowerCase().endsWith("p")) {
                sPictureResolution = sPictureResolution.substring(0, sPictureResolution.length() - 1);
            }
            try {
                int captureWidth = Integer.parseInt(sPictureResolution);
                // Same derivation as the preview: 1080 gives ceil(17280 / 9) = 1920.
                setPreferredPictureWidth(captureWidth);
                // calculate corresponding height
                setPreferredPictureHeight((int) Math.ceil(captureWidth * 16 / 9f));
            } catch (NumberFormatException nfe) {
                throw new IllegalArgumentException("pictureResolution is formatted badly should be something like " +
                        "1080 or 1080p, but is " + sPictureResolution);
            }
        }

        String sLensFacing = json.optString("defaultCamera");
        if(!sLensFacing.isEmpty()) {
            try {
                // Matching ignores case because the text is upper-cased before valueOf, so "back"
                // matches BACK.
                setDefaultLensFacing(CameraFeatures.LensFacing.valueOf(sLensFacing.toUpperCase()));
            } catch(IllegalArgumentException e) {
                throw new IllegalArgumentException("defaultCamera can be one of BACK, FRONT or EXTERNAL but is "
                        + sLensFacing);
            }
        }

        // optBoolean yields false when zoomGesture is missing, so the gesture ends up off rather
        // than left as it was.
        boolean zoomGestureEnabled = json.optBoolean("zoomGesture");
        try {
            setZoomGestureEnabled(zoomGestureEnabled);
        } catch(Exception e) {
            throw new IllegalArgumentException("zoomGesture could not be enabled");
        }

        // A missing focalLength becomes NaN from optDouble. The float cast keeps NaN but narrows
        // any given value before it is stored as a double.
        float focalLength = (float) json.optDouble("focalLength");
        try {
            setFocalLength(focalLength);
        } catch(Exception e) {
            throw new IllegalArgumentException("focalLength could not be set");
        }

        // zoomRatio is narrowed through float the same way, while maxZoomRatio and maxFocalLength
        // below keep full double precision.
        float zoomRatio = (float) json.optDouble("zoomRatio");
        try {
            setZoomRatio(zoomRatio);
        } catch(Exception e) {
            throw new IllegalArgumentException("zoomRatio could not be set");
        }

        double maxZoomRatio = json.optDouble("maxZoomRatio");
        try {
            setMaxZoomRatio(maxZoomRatio);
        } catch(Exception e) {
            throw new IllegalArgumentException("maxZoomRatio could not be set");
        }

        double maxFocalLength = json.optDouble("maxFocalLength");
        try {
            setMaxFocalLength(maxFocalLength);
        } catch(Exception e) {
            throw new IllegalArgumentException("maxFocalLength could not be set");
        }

        // optJSONArray returns null for a missing or non-array value, which leaves the BACK-only
        // fallback set in place.
        JSONArray fallbackLensFacings = json.optJSONArray("fallbackCameras");
        if (fallbackLensFacings != null) {
            ArrayList<CameraFeatures.LensFacing> list = new ArrayList<>();
            for (int i = 0; i < fallbackLensFacings.length(); i++) {
                // Empty entries are skipped rather than rejected; every other entry must name a
                // LensFacing constant once upper-cased.
                String s = fallbackLensFacings.optString(i);
                if (!s.isEmpty()) {
                    try {
                        CameraFeatures.LensFacing lf = CameraFeatures.LensFacing.valueOf(s.toUpperCase());
                        list.add(lf);
                    } catch (IllegalArgumentException e) {
                        throw new IllegalArgumentException("fallbackCameras elements can be one of BACK, FRONT or EXTERNAL, but is "
                                + s);
                    }
                }
            }
            // copyOf drops duplicates. It throws IllegalArgumentException when the list is empty,
            // as with an empty array or one holding only empty strings.
            setFallbackLensFacings(EnumSet.copyOf(list));
        }
    }

    public CameraFeatures.LensFacing getDefaultLensFacing() {
        return defaultLensFacing;
    }

    public EnumSet<CameraFeatures.LensFacing> getFallbackLensFacings() {
        return fallbackLensFacings;
    }

    public double getFocalLength() {
        return focalLength;
    }

    public double getMaxFocalLength() {
        return maxFocalLength;
    }

    public double getMaxZoomRatio() {
        return maxZoomRatio;
    }

    public int getPreferredPictureHeight() {
        return preferredPictureHeight;
    }

    public int getPreferredPictureWidth() {
        return preferredPictureWidth;
    }

    public int getPreferredPreviewHeight() {
        return preferredPreviewHeight;
    }

    public int getPreferredPreviewWidth() {
        return preferredPreviewWidth;
    }

    public double getZoomRatio() {
        return zoomRatio;
    }

    public boolean isZoomGestureEnabled() {
        return zoomGestureEnabled;
    }

    public void setDefaultLensFacing(CameraFeatures.LensFacing defaultLensFacing) {
        this.defaultLensFacing = defaultLensFacing;
    }

    public void setFallbackLensFacings(EnumSet<CameraFeatures.LensFacing> fallbackLensFacings) {
        this.fallbackLensFacings = fallbackLensFacings;
    }

    public void setFocalLength(double focalLength) {
        this.focalLength = focalLength;
    }

    public void setMaxFocalLength(double maxFocalLength) {
        this.maxFocalLength = maxFocalLength;
    }

    public void setMaxZoomRatio(double maxZoomRatio) {
        this.maxZoomRatio = maxZoomRatio;
    }

    public void setPreferredPictureHeight(int preferredPictureHeight) {
        this.preferredPictureHeight = preferredPictureHeight;
    }

    public void setPreferredPictureWidth(int preferredPictureWidth) {
        this.preferredPictureWidth = preferredPictureWidth;
    }

    public void setPreferredPreviewHeight(int preferredPreviewHeight) {
        this.preferredPreviewHeight = preferredPreviewHeight;
    }

    /**
     * Setting the width leaves the height unchanged; only parseJson derives one from the other.
     */
    public void setPreferredPreviewWidth(int preferredPreviewWidth) {
        this.preferredPreviewWidth = preferredPreviewWidth;
    }

    public void setZoomGestureEnabled(boolean zoomGestureEnabled) {
        this.zoomGestureEnabled = zoomGestureEnabled;
    }

    public void setZoomRatio(double zoomRatio) {
        this.zoomRatio = zoomRatio;
    }
}
