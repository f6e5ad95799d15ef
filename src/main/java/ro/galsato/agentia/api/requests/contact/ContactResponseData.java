/*
 * Carries the contact form setup from the server: select options, permitted file extensions,
 * upload limits and prefilled field values, each filled by Gson from its annotated JSON key.
 * Unlike the other fields, formFieldValues also has a setter, so callers can put in their own
 * values after decoding.
 */
package ro.galsato.agentia.api.requests.contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ro.galsato.agentia.models.contact.ContactSpinnerOptions;
import ro.galsato.agentia.models.contact.FormFields;

public class ContactResponseData {

    @SerializedName("selectOptions")
    private ContactSpinnerOptions selectOptions;
    @SerializedName("allowedExtensions")
    private List<String> allowedExtensions;
    /**
     * The file count and file size limits arrive as strings, so a caller must parse them before
     * comparing; Gson leaves them null when the keys are absent.
     */
    @SerializedName("maxFiles")
    private String maxfiles;
    @SerializedName("maxFileSize")
    private String maxFileSize;
    @SerializedName("formFieldValues")
    private FormFields formFieldValues;

    public ContactSpinnerOptions getSelectOptions() {
        return selectOptions;
    }

    public List<String> getAllowedExtensions() {
        return allowedExtensions;
    }

    public String getMaxfiles() {
        return maxfiles;
    }

    public String getMaxFileSize() {
        return maxFileSize;
    }

    public void setFormFieldValues(FormFields formFieldValues) {
        this.formFieldValues = formFieldValues;
    }

    public FormFields getFormFieldValues() {
        return formFieldValues;
    }

    @Override
    public String toString() {
        return "\nContactResponseData{" +
                "selectOptions=" + selectOptions +
                ", allowedExtensions=" + allowedExtensions +
                ", maxfiles='" + maxfiles + '\'' +
                ", maxFileSize='" + maxFileSize + '\'' +
                ", formFieldValues=" + formFieldValues +
                '}';
    }
}
