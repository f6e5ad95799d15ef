/*
 * Holds one integer confidence per MRZ field, plus the viz-prefixed fields, each starting at -1
 * until something sets it. Values arrive either one at a time through the setters or all at once
 * through setMrzFieldConfidences, which hands a raw result and this class to the superclass's
 * setIDFieldConfidences. toJSONObject then reads the fields back by reflection, so each int field
 * declared here becomes a JSON key of the same name holding its current value.
 */
package io.anyline.plugin.id;

import io.anyline.models.AnylineRawResult;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class MrzFieldConfidences extends IDFieldConfidences {

    /**
     * Every confidence starts at -1, and a field that is never set keeps it; toJSONObject still
     * emits such a field, for example "sex": -1.
     */
    protected int surname = -1;
    protected int givenNames = -1;
    protected int dateOfBirth = -1;
    protected int documentType = -1;
    protected int documentNumber = -1;
    protected int issuingCountryCode = -1;
    protected int nationalityCountryCode = -1;
    protected int dateOfExpiry  = -1;
    protected int sex  = -1;
    protected int checkDigitDocumentNumber = -1;
    protected int checkDigitFinal = -1;
    protected int checkDigitDateOfBirth = -1;
    protected int checkDigitDateOfExpiry = -1;
    protected int personalNumber = -1;
    protected int optionalData = -1;
    protected int vizAddress = -1;
    protected int vizDateOfIssue = -1;
    protected int checkDigitPersonalNumber = -1;
    protected int vizSurname = -1;
    protected int vizGivenNames = -1;
    protected int vizDateOfBirth = -1;
    protected int vizDateOfExpiry = -1;

    public int getCheckDigitDateOfBirth() {
        return checkDigitDateOfBirth;
    }
    public int getCheckDigitDateOfExpiry() {
        return checkDigitDateOfExpiry;
    }
    public int getCheckDigitDocumentNumber() {
        return checkDigitDocumentNumber;
    }
    public int getCheckDigitFinal() {
        return checkDigitFinal;
    }
    public int getCheckDigitPersonalNumber() {
        return checkDigitPersonalNumber;
    }
    public int getDateOfBirth() {
        return dateOfBirth;
    }
    public int getDateOfExpiry() {
        return dateOfExpiry;
    }
    public int getDocumentNumber() {
        return documentNumber;
    }
    public int getDocumentType() {
        return documentType;
    }
    public int getGivenNames() {
        return givenNames;
    }
    public int getIssuingCountryCode() {
        return issuingCountryCode;
    }
    public int getNationalityCountryCode() {
        return nationalityCountryCode;
    }
    public int getOptionalData() {
        return optionalData;
    }
    public int getPersonalNumber() {
        return personalNumber;
    }
    public int getSex() {
        return sex;
    }
    public int getSurname() {
        return surname;
    }
    public int getVizAddress() {
        return vizAddress;
    }
    public int getVizDateOfBirth() {
        return vizDateOfBirth;
    }
    public int getVizDateOfExpiry() {
        return vizDateOfExpiry;
    }
    public int getVizDateOfIssue() {
        return vizDateOfIssue;
    }
    public int getVizGivenNames() {
        return vizGivenNames;
    }
    public int getVizSurname() {
        return vizSurname;
    }
    public void setCheckDigitDateOfBirth(int checkDigitDateOfBirth) {
        this.checkDigitDateOfBirth = checkDigitDateOfBirth;
    }
    public void setCheckDigitDateOfExpiry(int checkDigitDateOfExpiry) {
        this.checkDigitDateOfExpiry = checkDigitDateOfExpiry;
    }
    public void setCheckDigitDocumentNumber(int checkDigitDocumentNumber) {
        this.checkDigitDocumentNumber = checkDigitDocumentNumber;
    }
    public void setCheckDigitFinal(int checkDigitFinal) {
        this.checkDigitFinal = checkDigitFinal;
    }
    public void setCheckDigitPersonalNumber(int checkDigitPersonalNumber) {
        this.checkDigitPersonalNumber = checkDigitPersonalNumber;
    }
    public void setDateOfBirth(int dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }
    public void setDateOfExpiry(int dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }
    public void setDocumentNumber(int documentNumber) {
        this.documentNumber = documentNumber;
    }
    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }
    public void setGivenNames(int givenNames) {
        this.givenNames = givenNames;
    }
    public void setIssuingCountryCode(int issuingCountryCode) {
        this.issuingCountryCode = issuingCountryCode;
    }
    /**
     * Protected, so only this package and subclasses can fill the object from a raw result;
     * MrzIdentification's raw-result constructor calls it as its last step. Passing
     * MrzFieldConfidences.class instead of getClass() hands the superclass the same class even
     * when a subclass instance calls this.
     */
    protected void setMrzFieldConfidences(AnylineRawResult rawResult) {
        setIDFieldConfidences(rawResult, MrzFieldConfidences.class);
    }
    public  void setNationalityCountryCode(int nationalityCountryCode) {
        this.nationalityCountryCode = nationalityCountryCode;
    }
    public void setOptionalData(int optionalData) {
        this.optionalData = optionalData;
    }
    public void setPersonalNumber(int personalNumber) {
        this.personalNumber = personalNumber;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public void setSurname(int surname) {
        this.surname = surname;
    }
    public void setVizAddress(int vizAddress) {
        this.vizAddress = vizAddress;
    }
    public void setVizDateOfBirth(int vizDateOfBirth) {
        this.vizDateOfBirth = vizDateOfBirth;
    }
    public void setVizDateOfExpiry(int vizDateOfExpiry) {
        this.vizDateOfExpiry = vizDateOfExpiry;
    }
    public void setVizDateOfIssue(int vizDateOfIssue) {
        this.vizDateOfIssue = vizDateOfIssue;
    }
    public void setVizGivenNames(int vizGivenNames) {
        this.vizGivenNames = vizGivenNames;
    }
    public void setVizSurname(int vizSurname) {
        this.vizSurname = vizSurname;
    }
    /**
     * Builds the JSON by reflection instead of a fixed key list, so adding an int field above adds
     * it to the output with no other change, and renaming one renames its output key.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // getDeclaredFields returns only the fields declared by the runtime class itself, so
        // fields inherited from IDFieldConfidences are left out, and on a subclass instance only
        // the subclass's own fields would appear. The order of the returned fields is not
        // guaranteed.
        Field[] fields =  getClass().getDeclaredFields();
        // One try wraps the whole loop, so the first field that fails ends the loop; the object
        // keeps only the keys put so far and is still returned, and the error is printed, not
        // rethrown.
        try {
            for (Field field : fields) {
                // field.get boxes each int into an Integer, so values such as -1 stay numbers in
                // the JSON.
                jsonObject.put(field.getName(), field.get(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
