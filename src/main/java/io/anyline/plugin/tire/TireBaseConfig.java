package io.anyline.plugin.tire;

import org.json.JSONObject;

/**
 * Shared settings for all tire configs; TireScanPlugin picks product and command file from the
 * concrete subclass.
 */
public abstract class TireBaseConfig {

    /**
     * This determines what mode should be used to detect upside-down text.
     *
     */
    public enum UpsideDownMode {
        /**
         * Value: 0</br>
         * Ignore upside down text
         */
        DISABLED,
        /**
         * Value: 1</br>
         * Treat all text as upside down
         */
        ENABLED,
        /**
         * Value: 2</br>
         * Automatically detect if text is upside down
         */
        AUTO
    }

    private int minConfidence = -1;
    private UpsideDownMode upsideDownMode = UpsideDownMode.AUTO;

    /**
     * Minimum confidence passed to the scanner.
     * A negative value (the default, -1) leaves the scanner's own setting unchanged.
     */
    public int getMinConfidence() {
        return minConfidence;
    }

    /**
     * This determines what mode should be used to detect upside-down text.
     * Default is {@link UpsideDownMode#AUTO}
     */
    public UpsideDownMode getUpsideDownMode() {
        return upsideDownMode;
    }

    public void setMinConfidence(int minConfidence) {
        this.minConfidence = minConfidence;
    }

    public void setUpsideDownMode(UpsideDownMode upsideDownMode) {
        this.upsideDownMode = upsideDownMode;
    }


    protected TireBaseConfig(){

    }

    protected TireBaseConfig(JSONObject config){
        String vinUpsideDown = config.optString("upsideDownMode");

        // Only an explicit key overrides the -1 default; a non-numeric value falls back to -1,
        // which leaves the scanner's value unchanged.
        if(config.has("minConfidence")){
            setMinConfidence(config.optInt("minConfidence", -1));
        }
        if(!vinUpsideDown.isEmpty()){
            // Case-insensitive; an unknown mode name makes valueOf throw IllegalArgumentException.
            setUpsideDownMode(UpsideDownMode.valueOf(vinUpsideDown.toUpperCase()));
        }

    }

}
