/*
 * Holds the settings for the scan cutout: its style, alignment, size limits, aspect ratio,
 * offsets, crop padding, stroke and outer colors, animation and overlay image. The JSON
 * constructor passes a non-null object to parseJson, which replaces field defaults with the values
 * it reads. It throws IllegalArgumentException on badly formatted percentages, zero ratio sizes,
 * unknown animation names or missing drawables. After construction the values are read and changed
 * only through plain getters and setters. The two pixel getters convert dp lengths with DimensUtil
 * and the display density.
 */
package io.anyline.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import io.anyline.util.DimensUtil;

import org.json.JSONObject;

/**
 * JSON example:
 *   <code>
 *       "cutout": {
 *          "style": "rect",
 *          "cornerRadius": 8,
 *          "strokeWidth": 2,
 *          "strokeColor": "ffffff",
 *          "outerColor": "ffffff",
 *          "outerAlpha": 0.5,
 *       },
 *   </code>
 */
@SuppressWarnings("unused")
public class CutoutConfig {

    /**
     * Drawing styles for the cutout; fromString matches case-insensitively and returns RECT for
     * any unrecognized value, while a null value throws NullPointerException at toLowerCase.
     */
    public enum CutoutStyle {
        RECT, ANIMATED_RECT, @Deprecated IMAGE, @Deprecated ANIMATED_CIRCLE, NONE;
        public static CutoutStyle fromString(String value) {
            String lowercaseValue = value.toLowerCase();
            if(lowercaseValue.equals("rect"))                       return RECT;
            else if(lowercaseValue.equals("image"))                 return IMAGE;
            else if(lowercaseValue.equals("animated_rect"))         return ANIMATED_RECT;
            else if(lowercaseValue.equals("animated_circle"))       return ANIMATED_CIRCLE;
            else if(lowercaseValue.equals("none"))                  return NONE;
            else                                                    return CutoutStyle.RECT;
        }
    }

    /**
     * Defines how the cutout rect, within the whole camera view is aligned and positioned.
     */
    public enum CutoutAlignment {
        TOP, TOP_HALF, CENTER, BOTTOM_HALF, BOTTOM;
        /**
         * Both "middle" and "center" map to CENTER, and any unknown value, including what
         * parseJson passes when the alignment key is missing, also gives CENTER.
         */
        public static CutoutAlignment fromString(String value) {
            String lowercaseValue = value.toLowerCase();
            if(lowercaseValue.equals("top"))                        return TOP;
            else if(lowercaseValue.equals("top_half"))              return TOP_HALF;
            else if(lowercaseValue.equals("middle") || lowercaseValue.equals("center"))  return CENTER;
            else if(lowercaseValue.equals("bottom_half"))           return BOTTOM_HALF;
            else if(lowercaseValue.equals("bottom"))                return BOTTOM;
            else                                                    return CutoutAlignment.CENTER;
        }
    }

    /**
     * Each style carries an integer code; fromInt maps 1 to FADE, 2 to ZOOM and every other
     * integer, negatives included, to NONE.
     */
    public enum AnimationStyle {

        NONE(0), FADE(1), ZOOM(2);

        private final int value;
        AnimationStyle(int value) {this.value = value;}
        public int getValue() {return value;}

        public static AnimationStyle fromInt(int intValue) {
            if (intValue == 1) return FADE;
            if (intValue == 2) return ZOOM;
            return NONE;
        }
    }

    /**
     * Defines whether we should draw a cutout rectangle in the scanview or nothing at all.
     */
    private CutoutStyle style = CutoutStyle.RECT;
    /**
     * Limits the cutout size to a percentage of the visible image width and height.
     */
    private int maxWidthPercent = 100;
    /**
     * Both limits default to 100, so the cutout may span the full visible image; parseJson accepts
     * "25" or "25%", but the range is not checked here.
     */
    private int maxHeightPercent = 100;

    /**
     * Exact width that the cutout should try to achieve.
     * If 0, the width is derived from maxWidthPercent.
     */
    private int width = 0;

    /**
     * Lengths in dp for corner radius and stroke width for the cutout rectangle
     */
    private int cornerRadiusInDp = 8;
    /**
     * Kept in dp; the matching InPix getters convert them for a given Context.
     */
    private int strokeWidthInDp = 2;

    /**
     * Cutout rect can have a colored stroke
     */
    private int strokeColor = Color.WHITE;
    /**
     * The default has no leading '#', but after parseJson reads a strokeColor it holds "#" plus
     * the JSON value.
     */
    private String cutoutStrokeColorString = "FFFFFF";

    /**
     * The outer rectangle's color and alpha
     */
    private int outerColor = 0;
    /**
     * Two-digit hex alpha that parseJson prepends to the outer color; it stays empty when
     * outerAlpha is missing or 0, so the color is then parsed exactly as given.
     */
    private String alphaString = "";
    /**
     * Holds the raw JSON outerColor without '#' and without the alpha prefix.
     */
    private String cutoutOuterColorString = "00FFFFFF";
    /**
     * The outerAlpha value as read; it is only assigned when an outerColor is present in the JSON.
     */
    private float alphaFactor = 0;

    /**
     * Vertical position of the cutout rectangle
     */
    private CutoutAlignment alignment = CutoutAlignment.CENTER;
    /**
     * Fixed offset added to the computed horizontal and vertical position
     */
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * ratio = width / height
     * This can be calculated from "ratioFromSize"
     */
    private float ratio = 1;

    /**
     * Null until set by JSON or setter, since it has no NONE default, so callers must handle null.
     */
    private AnimationStyle animationStyle;


    /* provide color string for dependent views of the cutout-view */
    public String getFeedbackStrokeColorString() {
        // Returns the raw JSON value without a '#' prefix, or null if none was configured.
        return feedbackStrokeColorString;
    }

    public void setFeedbackStrokeColorString(String feedbackStrokeColorString) {
        this.feedbackStrokeColorString = feedbackStrokeColorString;
    }

    /**
     * Cutout rect can have a different stroke color/ alpha during a delay period, we do not set right now
     */
    private String inactiveStrokeColorForDelay = null;

    /**
     * Parsed ARGB form of feedbackStrokeColorString; it defaults to white when the JSON gives no
     * feedbackStrokeColor.
     */
    private int feedbackStrokeColor = Color.WHITE;

    private String feedbackStrokeColorString = null;

    public int getFeedbackStrokeColor() {
        return feedbackStrokeColor;
    }

    public void setFeedbackStrokeColor(int feedbackStrokeColor) {
        this.feedbackStrokeColor = feedbackStrokeColor;
    }

    /**
     * Padding removed on each side of the cutout to get the rectangle that is cropped from the image.
     */
    private int cropPaddingX = 0;
    /**
     * Removed from each side, so the crop is 2 * cropPaddingX narrower and 2 * cropPaddingY
     * shorter than the drawn cutout.
     */
    private int cropPaddingY = 0;

    /**
     * Additional offset applied to the rectangle that is cropped from the image.
     */
    private int cropOffsetX = 0;
    private int cropOffsetY = 0;

    /**
     * Overlay image drawn for the IMAGE cutout style
     */
    private Drawable drawable = null;

    /**
     * Keeps every field default: a RECT cutout with white stroke, CENTER alignment, ratio 1 and no
     * animation.
     */
    public CutoutConfig() {
    }

    /**
     * Reads the cutout settings from the given JSON object.
     * @param context
     * @param json
     */
    private void parseJson(Context context, JSONObject json) {
        // CUTOUT RECT
        width = json.optInt("width", 0);

        // optString yields an empty string for a missing key, which skips parsing below, and trim
        // lets values such as " 25% " parse.
        String maxWidthPercentString = json.optString("maxWidthPercent").trim();
        String maxHeightPercentString = json.optString("maxHeightPercent").trim();
        try {
            if (!maxWidthPercentString.isEmpty()) {
                // Only a single trailing percent sign is removed, so "25 %" leaves "25 " and fails
                // in parseInt.
                if (maxWidthPercentString.endsWith("%")) maxWidthPercentString = maxWidthPercentString.substring(0,maxWidthPercentString.length()-1); // 25% -> 25
                maxWidthPercent = Integer.parseInt(maxWidthPercentString);
            }
            if (!maxHeightPercentString.isEmpty()) {
                if (maxHeightPercentString.endsWith("%")) maxHeightPercentString = maxHeightPercentString.substring(0,maxHeightPercentString.length()-1); // 25% -> 25
                maxHeightPercent = Integer.parseInt(maxHeightPercentString);
            }
        } catch (NumberFormatException nfe) {
            // The parse error is rethrown as IllegalArgumentException; a valid maxWidthPercent may
            // already be stored when maxHeightPercent fails.
            throw new IllegalArgumentException("maxWidthPercent or maxHeightPercent formatted badly. Should be a percentage in the range 1% - 100%");
        }

        alignment = CutoutAlignment.fromString(json.optString("alignment"));

        JSONObject ratioFromSize = json.optJSONObject("ratioFromSize");
        if (ratioFromSize != null) {
            // These locals shadow the width field, so the configured cutout width is not affected
            // by ratioFromSize.
            int width = ratioFromSize.optInt("width", 0);
            int height = ratioFromSize.optInt("height", 0);
            // A missing or zero width or height is rejected, because the ratio would be zero,
            // infinite or undefined.
            if (width == 0 || height == 0) {
                throw new IllegalArgumentException("If ratioFromSize is specified there must be a width and height sub-element that are > 0");
            }
            // Float division keeps the fraction: width 4 and height 3 give 1.333, where integer
            // division would give 1.
            this.ratio = (float) width / (float) height;
        }

        JSONObject offset = json.optJSONObject("offset");
        if (offset != null) {
            // optInt without a default resets a missing x or y to 0, even if an offset was set
            // before.
            this.offsetX = offset.optInt("x");
            this.offsetY = offset.optInt("y");
        }

        // A missing style falls back to "rect", and unknown names also end as RECT through
        // fromString.
        this.style = CutoutStyle.fromString(json.optString("style", "rect"));

        // Keeps the current value when the key is missing, unlike width, which is reset to 0.
        this.cornerRadiusInDp = json.optInt("cornerRadius", cornerRadiusInDp);
        // CUTOUT RECT colors
        String strokeColor = json.optString("strokeColor");
        if(!strokeColor.isEmpty()) {
            // The JSON value must be hex without '#', as RRGGBB or AARRGGBB; anything else makes
            // Color.parseColor throw IllegalArgumentException.
            this.strokeColor = Color.parseColor("#" + strokeColor);
            this.cutoutStrokeColorString = "#" + strokeColor;
        }
        this.strokeWidthInDp = json.optInt("strokeWidth", strokeWidthInDp);

        JSONObject cropPadding = json.optJSONObject("cropPadding");
        if (cropPadding != null) {
            // A missing x or y keeps the previous padding value.
            cropPaddingX = cropPadding.optInt("x", cropPaddingX);
            cropPaddingY = cropPadding.optInt("y", cropPaddingY);
        }

        JSONObject cropOffset = json.optJSONObject("cropOffset");
        if (cropOffset != null) {
            cropOffsetX = cropOffset.optInt("x", cropOffsetX);
            cropOffsetY = cropOffset.optInt("y", cropOffsetY);
        }

        // CUTOUT OUTER COLOR
        String cutoutOuterColor = json.optString("outerColor");
        // every variable behind "outer" belongs to the outer rectangle
        if (!cutoutOuterColor.isEmpty()) {
            // outerAlpha is only read when outerColor is set, and is expected in the range 0 to 1.
            alphaFactor = (float) json.optDouble("outerAlpha", 0);
            // transform alpha to hexadecimal string for the color generation
            if (alphaFactor > 0) {
                // Scales alpha to 0..255 and truncates: 0.5 gives 127.5, then 127, then "7f";
                // values above 1 give more than two hex digits, which parseColor then rejects.
                this.alphaString = Integer.toHexString((int) (255 * alphaFactor));
                // the alpha part of the color needs two hex digits
                if (this.alphaString.length() == 1) {
                    // For example, 0.02 gives 5, which is "5" and becomes "05", so the color
                    // string keeps its eight-digit AARRGGBB form.
                    this.alphaString = "0" + this.alphaString;
                }
            }
            // With alpha "7f" and "ffffff" this parses "#7fffffff", a half-transparent white; with
            // no alpha prefix, a six-digit color is fully opaque.
            this.outerColor = Color.parseColor("#"+alphaString+cutoutOuterColor);
            this.cutoutOuterColorString = cutoutOuterColor;
        }

        // CUTOUT ANIMATION
        String animation = json.optString("animation");
        // valueOf on the upper-cased name also accepts "none", which the error message does not
        // list.
        if (animation != null && !animation.isEmpty()) {
            try {
                animationStyle = AnimationStyle.valueOf(animation.toUpperCase());
            } catch (IllegalArgumentException iae) {
                throw new IllegalArgumentException("The specified animation style does not exist. Available styles: FADE, ZOOM");
            }
        }

        // COLOR feedback color for scanline etc
        String scanlineColor = json.optString("feedbackStrokeColor");
        if(!scanlineColor.isEmpty()) {
            // Parsed with a '#' prefix, while the stored string keeps the raw value without it.
            this.feedbackStrokeColor = Color.parseColor("#" + scanlineColor);
            this.feedbackStrokeColorString = scanlineColor;
        }

        // getResources is called whenever JSON is parsed, so a non-null Context is needed even
        // when no image is configured.
        Resources res = context.getResources();
        String overlayImage = json.optString("image");
        // The image key is ignored unless the style is IMAGE.
        if(!overlayImage.isEmpty() && this.style == CutoutStyle.IMAGE) {
            // getIdentifier returns 0 when no drawable resource has that name in the app package.
            int id = res.getIdentifier(overlayImage, "drawable", context.getPackageName());
            if(id == 0)  throw new IllegalArgumentException("No drawable was found for the given overlayImage: " + overlayImage);
            this.drawable = res.getDrawable(id);
        }
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public int getStrokeWidthInDp() {
        return strokeWidthInDp;
    }

    public int getCutoutStrokeWidthInPix(Context context) {
        // Divides the pixel value from DimensUtil by the display density and truncates the result
        // to an int.
        return (int)(DimensUtil.getPixFromDp(context, strokeWidthInDp)/ context.getResources().getDisplayMetrics().density);
    }

    public void setStrokeWidthInDp(int strokeWidthInDp) {
        this.strokeWidthInDp = strokeWidthInDp;
    }

    public int getCornerRadiusInDp() {
        return cornerRadiusInDp;
    }

    public int getCornerRadiusInPix(Context context) {
        // Same conversion as getCutoutStrokeWidthInPix, applied to the corner radius.
        return (int)(DimensUtil.getPixFromDp(context, cornerRadiusInDp)/ context.getResources().getDisplayMetrics().density);
    }

    public void setCornerRadiusInDp(int cornerRadiusInDp) {
        this.cornerRadiusInDp = cornerRadiusInDp;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public int getMaxWidthPercent() {
        return maxWidthPercent;
    }

    public void setMaxWidthPercent(int maxWidthPercent) {
        this.maxWidthPercent = maxWidthPercent;
    }

    public int getMaxHeightPercent() {
        return maxHeightPercent;
    }

    public void setMaxHeightPercent(int maxHeightPercent) {
        this.maxHeightPercent = maxHeightPercent;
    }

    public int getOuterColor() {
        return outerColor;
    }

    public void setOuterColor(int outerColor) {
        this.outerColor = outerColor;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public CutoutStyle getStyle() {
        return style;
    }

    public void setStyle(CutoutStyle style) {
        this.style = style;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public CutoutAlignment getAlignment() {
        return alignment;
    }

    public void setAlignment(CutoutAlignment alignment) {
        this.alignment = alignment;
    }

    public int getCropPaddingX() {
        return cropPaddingX;
    }

    public void setCropPaddingX(int cropPaddingX) {
        this.cropPaddingX = cropPaddingX;
    }

    public int getCropPaddingY() {
        return cropPaddingY;
    }

    public void setCropPaddingY(int cropPaddingY) {
        this.cropPaddingY = cropPaddingY;
    }

    public int getCropOffsetX() {
        return cropOffsetX;
    }

    public void setCropOffsetX(int cropOffsetX) {
        this.cropOffsetX = cropOffsetX;
    }

    public int getCropOffsetY() {
        return cropOffsetY;
    }

    public void setCropOffsetY(int cropOffsetY) {
        this.cropOffsetY = cropOffsetY;
    }

    public float getAlphaFactor() {
        return alphaFactor;
    }

    public String getCutoutOuterColorString() {
        return cutoutOuterColorString;
    }

    public void setCutoutOuterColorString(String cutoutOuterColorString) {
        this.cutoutOuterColorString = cutoutOuterColorString;
    }

    public void setCutoutStrokeColorString(String cutoutStrokeColorString) {
        this.cutoutStrokeColorString = cutoutStrokeColorString;
    }

    public String getAlphaString() {
        return alphaString;
    }

    public String getCutoutStrokeColorString() {
        return cutoutStrokeColorString;
    }

    public AnimationStyle getAnimationStyle() {
        return animationStyle;
    }

    public void setAnimationStyle(AnimationStyle animationStyle) {
        this.animationStyle = animationStyle;
    }

    public String getInactiveStrokeColorForDelay() {
        return inactiveStrokeColorForDelay;
    }

    public void setInactiveStrokeColorForDelay(String inactiveStrokeColorForDelay) {
        this.inactiveStrokeColorForDelay = inactiveStrokeColorForDelay;
    }

    /**
     * A null json keeps all defaults, and context is then never used.
     */
    public CutoutConfig(Context context, JSONObject json) {
        if(json != null) {
            parseJson(context,json);
        }
    }
}
