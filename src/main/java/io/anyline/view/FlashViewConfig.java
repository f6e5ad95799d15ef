/*
 * Holds the flash button's settings: mode, screen alignment, offsets, padding and the drawable ids
 * of the on, off and auto icons. Defaults come from the field initialisers. The JSON constructor
 * overrides mode, alignment, icons and offsets, and the nested enums turn strings or integers into
 * modes and alignments. FlashView reads these values in applyConfig, layout and onMeasure.
 */
package io.anyline.view;

import android.content.Context;
import android.content.res.Resources;

import at.bravalia.anyline.R;

import org.json.JSONObject;

public class FlashViewConfig {



    private FlashMode mode = FlashMode.NONE;
    private FlashAlignment alignment = FlashAlignment.BOTTOM_RIGHT;
    private int offsetXInDp = 0;
    private int offsetYInDp = 0;
    /**
     * Applied on every side by FlashView.onMeasure and layout; the JSON constructor does not
     * change it.
     */
    private int paddingInDp = 16;

    private int imageOnId = R.drawable.flash_icon;
    private int imageOffId = R.drawable.flash_icon_off;
    private int imageAutoId = R.drawable.flash_icon_auto;

    public FlashViewConfig(){


    }

    /**
     * A null JSON object keeps every default. Otherwise, a missing mode or alignment key gives
     * optString's empty string, which falls back to NONE and TOP_LEFT; TOP_LEFT replaces the
     * BOTTOM_RIGHT field default.
     */
    public FlashViewConfig(Context context, JSONObject jsonConfig){
        if(jsonConfig == null){
            return;
        }
        mode = FlashViewConfig.FlashMode.fromString(jsonConfig.optString("mode"));
        alignment = FlashViewConfig.FlashAlignment.fromString(jsonConfig.optString("alignment"));

        String imageOn = jsonConfig.optString("imageOn");
        String imageOff = jsonConfig.optString("imageOff");
        String imageAuto = jsonConfig.optString("imageAuto");

        Resources r = context.getResources();
        // Icon names are resolved as drawables in the app's package; a name that is not found
        // gives id 0 from getIdentifier, which clears the image when FlashView shows it.
        if (!imageOn.isEmpty()) {
            imageOnId = r.getIdentifier(imageOn, "drawable", context.getPackageName());
        }
        if (!imageOff.isEmpty()) {
            imageOffId = r.getIdentifier(imageOff, "drawable", context.getPackageName());
        }
        if (!imageAuto.isEmpty()) {
            imageAutoId = r.getIdentifier(imageAuto, "drawable", context.getPackageName());
        }

        // Only the x and y keys present in the offset object replace the current values; the
        // values are in dp.
        JSONObject offsets = jsonConfig.optJSONObject("offset");
        if(offsets != null){
            offsetXInDp = offsets.optInt("x", offsetXInDp);
            offsetYInDp = offsets.optInt("y", offsetYInDp);
        }
    }

    public FlashAlignment getAlignment() {
        return alignment;
    }

    public int getImageAutoId() {
        return imageAutoId;
    }

    public int getImageOffId() {
        return imageOffId;
    }

    public int getImageOnId() {
        return imageOnId;
    }

    public FlashMode getMode() {
        return mode;
    }

    public int getOffsetXInDp() {
        return offsetXInDp;
    }

    public int getOffsetYInDp() {
        return offsetYInDp;
    }

    public int getPaddingInDp() {
        return paddingInDp;
    }

    public void setAlignment(FlashAlignment alignment) {
        this.alignment = alignment;
    }

    public void setImageAutoId(int imageAutoId) {
        this.imageAutoId = imageAutoId;
    }

    public void setImageOffId(int imageOffId) {
        this.imageOffId = imageOffId;
    }

    public void setImageOnId(int imageOnId) {
        this.imageOnId = imageOnId;
    }

    public void setMode(FlashMode mode) {
        this.mode = mode;
    }

    public void setOffsetXInDp(int offsetXInDp) {
        this.offsetXInDp = offsetXInDp;
    }

    public void setOffsetYInDp(int offsetYInDp) {
        this.offsetYInDp = offsetYInDp;
    }

    public void setPaddingInDp(int paddingInDp) {
        this.paddingInDp = paddingInDp;
    }



    /**
     * Parsing never returns MANUAL: the string "manual" maps to MANUAL_OFF instead.
     */
    public enum FlashMode {
        AUTO,
        @Deprecated
        MANUAL,
        NONE,
        MANUAL_ON,
        MANUAL_OFF,
        ;
        /**
         * Matching ignores case, so "AUTO" and "auto" both give AUTO; an unknown string gives
         * NONE.
         */
        public static FlashMode fromString(String strMode) {
            strMode = strMode.toLowerCase();
            if (strMode.equals("auto")) {
                return AUTO;
            } else if (strMode.equals("manual") || strMode.equals("manual_off")) {
                return MANUAL_OFF;
            } else if (strMode.equals("none")) {
                return NONE;
            }else if (strMode.equals("manual_on")) {
                return MANUAL_ON;
            }
            return NONE;
        }

        /**
         * Both 1 and 4 give MANUAL_OFF; any value outside 0 to 4 gives NONE.
         */
        public static FlashMode fromInt(int nMode) {
            if (nMode == 0) {
                return NONE;
            } else if (nMode == 1) {
                return MANUAL_OFF;
            } else if (nMode == 2) {
                return AUTO;
            } else if (nMode == 3) {
                return MANUAL_ON;
            } else if (nMode == 4) {
                return MANUAL_OFF;
            }
            return NONE;
        }
    }

    public enum FlashAlignment {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        BOTTOM,
        TOP,
        ;

        /**
         * The integer order differs from the declaration order: 2 is TOP and 5 is BOTTOM. Any
         * other value gives TOP_LEFT.
         */
        public static FlashAlignment fromInt(int nAlignment) {
            if (nAlignment == 0) {
                return TOP_LEFT;
            } else if (nAlignment == 1) {
                return TOP_RIGHT;
            } else if (nAlignment == 2) {
                return TOP;
            } else if (nAlignment == 3) {
                return BOTTOM_LEFT;
            } else if (nAlignment == 4) {
                return BOTTOM_RIGHT;
            } else if (nAlignment == 5) {
                return BOTTOM;
            }
            return TOP_LEFT;
        }

        /**
         * Matching ignores case; an unrecognised string falls back to TOP_LEFT.
         */
        public static FlashAlignment fromString(String strAlignment) {
            strAlignment = strAlignment.toLowerCase();
            if (strAlignment.equals("top_left")) {
                return TOP_LEFT;
            } else if (strAlignment.equals("top_right")) {
                return TOP_RIGHT;
            } else if (strAlignment.equals("top")) {
                return TOP;
            } else if (strAlignment.equals("bottom_left")) {
                return BOTTOM_LEFT;
            } else if (strAlignment.equals("bottom_right")) {
                return BOTTOM_RIGHT;
            } else if (strAlignment.equals("bottom")) {
                return BOTTOM;
            }
            return TOP_LEFT;
        }
    }
}
