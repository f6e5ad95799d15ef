/*
 * Holds pre-registration texts and a flag that Gson reads from the JSON keys named in the
 * annotations; there are no setters.
 */
package ro.galsato.agentia.api.requests.register;

import com.google.gson.annotations.SerializedName;

public class PreRegisterResponseData {

    /**
     * Read from the key isFEmandatory; if the key is missing the field keeps the Java default,
     * false.
     */
    @SerializedName("isFEmandatory")
    private boolean isFeMandatory;

    @SerializedName("terms_text")
    private String termsText;

    @SerializedName("mandatory_text")
    private String mandatoryText;

    @SerializedName("popup_title")
    private String popupTitle;

    public boolean isFeMandatory() {
        return isFeMandatory;
    }

    public String getTermsText() {
        return termsText;
    }

    public String getMandatoryText() {
        return mandatoryText;
    }

    public String getPopupTitle() {
        return popupTitle;
    }
}
