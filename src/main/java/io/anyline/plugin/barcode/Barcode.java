/*
 * Holds one decoded barcode's value, format, base64 text, corner points and optional parsed PDF417
 * data, filled through setters after the protected constructor, and renders it as a JSON object.
 * setCoordinates stores the raw points and derives normalized ones from them, so the two lists
 * match only when set through that method. toJSONObject reads every field, turns point lists into
 * arrays via pointsToJSONArray and nests the PDF417 JSON when present.
 */
package io.anyline.plugin.barcode;

import io.anyline.opencv.core.Point;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Barcode {

    protected static final String identifier = "ean";

    /**
     * Both lists start empty rather than null, so toJSONObject can iterate them before
     * setCoordinates is called.
     */
    protected List<Point> coordinates = Collections.emptyList();
    protected List<Point> normalizedCoordinates = Collections.emptyList();
    protected Point imageSize;

    protected String value;
    protected String base64;
    protected BarcodeFormat barcodeFormat;
    protected PDF417 parsedPDF417;

    protected Barcode() {}

    public BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public String getBase64() {
        return base64;
    }

    public List<Point> getCoordinates() {
        return coordinates;
    }

    public List<Point> getNormalizedCoordinates() {
        return normalizedCoordinates;
    }

    public PDF417 getParsedPDF417() {
        return parsedPDF417;
    }

    public String getValue() {
        return value;
    }

    public void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    /**
     * Each normalized coordinate is the raw one divided by the image size: point (320, 120) with
     * imageSize (640, 480) gives (0.5, 0.25).
     */
    public void setCoordinates(List<Point> coordinates, Point imageSize) {
        this.coordinates = coordinates;

        // scale each point into the 0..1 range relative to the image size
        this.normalizedCoordinates =
                coordinates.stream()
                        .map(point -> new Point(point.x / imageSize.x, point.y / imageSize.y))
                        .collect(Collectors.toList());
    }

    public void setParsedPDF417(PDF417 parsedPDF417) {
        this.parsedPDF417 = parsedPDF417;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException from any put is printed and the partly filled object is still returned,
        // keeping the keys added before the failure.
        try {
            jsonObject.put("value", getValue());

            jsonObject.put("format", getBarcodeFormat());
            jsonObject.put("coordinates", pointsToJSONArray(coordinates));
            jsonObject.put("normalizedCoordinates", pointsToJSONArray(normalizedCoordinates));

            jsonObject.put("base64", getBase64());

            // Putting null removes the key in org.json, so a barcode without parsed PDF417 data
            // has no pdf417 entry; null value or base64 are omitted the same way.
            jsonObject.put("pdf417", getParsedPDF417() == null ? null : getParsedPDF417().toJSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Each point becomes an object with x and y, in list order; an empty list yields an empty
     * array.
     */
    private JSONArray pointsToJSONArray(List<Point> points) throws JSONException {
        JSONArray coordinatesJSON = new JSONArray();

        for (Point point : points) {
            JSONObject coordinateObject = new JSONObject();
            coordinateObject.put("x", point.x);
            coordinateObject.put("y", point.y);

            coordinatesJSON.put(coordinateObject);
        }

        return coordinatesJSON;
    }

}
