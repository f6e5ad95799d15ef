package io.anyline.plugin.tire;

import org.json.JSONObject;

public class TINConfig extends TireBaseConfig {
     /**
      * Scan mode used for TIN scanning.
      */
     public enum ScanMode{
            DOT,
           DOT_STRICT,
           UNIVERSAL
     }

     private ScanMode scanMode = ScanMode.UNIVERSAL;

    /**
     * @return the current {@link ScanMode} of the scan plugin
     */
    public ScanMode getScanMode() {
        return scanMode;
    }


    /**
     * Sets the {@link ScanMode} used by the scan plugin.
     */
    public void setScanMode(ScanMode scanMode) {
        this.scanMode = scanMode;
    }

    public TINConfig() {

    }
    public TINConfig(JSONObject config){
        super(config);
        // optString yields an empty string when the key is absent, so a missing scanMode keeps
        // UNIVERSAL.
        String tinScanMode = config.optString("scanMode");

        if(!tinScanMode.isEmpty()){
            // Matching ignores case, but an unknown name makes valueOf throw
            // IllegalArgumentException.
            setScanMode(ScanMode.valueOf(tinScanMode.toUpperCase()));
        }
    }
}
