/*
 * Carries the data read from one MRZ scan: string fields, parsed Date objects for the dates,
 * per-field confidences and a flag for the check digits. The raw-result constructor fills each
 * string field from the key of the same name and takes each Date from a matching formatted... key.
 * As its last step it passes the same raw result to the confidences object. Many deprecated
 * getters and setters are plain aliases of the current ones, so both names read and write one
 * field. toJSONObject gathers the getters' values into one JSON object, with the confidences
 * nested under fieldConfidences.
 */
package io.anyline.plugin.id;

import io.anyline.models.AnylineRawResult;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class holding MRZ-specific data
 */
public class MrzIdentification extends ID {

    /**
     * The raw-result constructor stores each string exactly as the raw result returned it, with no
     * trimming or parsing; the no-argument constructor leaves all of them null.
     */
    private String surname;
    private String givenNames;
    private String dateOfBirth;
    /**
     * Each Date companion is parsed from a separate formatted... key, not from the string field
     * next to it, so the string and the Date come from different inputs.
     */
    private Date dateOfBirthObject;
    private String dateOfExpiry;
    private Date dateOfExpiryObject;
    private String documentNumber;
    private String documentType;
    private String issuingCountryCode;
    private String nationalityCountryCode;
    private String sex;
    private String personalNumber;
    private String optionalData;
    private String checkDigitDateOfExpiry;
    private String checkDigitDocumentNumber;
    private String checkDigitDateOfBirth;
    private String checkDigitFinal;
    private String mrzString;
    private String vizAddress;
    private String vizDateOfIssue;
    private Date vizDateOfIssueObject;
    /**
     * True only when the raw result's allCheckDigitsValid value is exactly the string "1"; a
     * missing key, "0" or "true" all give false.
     */
    private boolean allCheckDigitsValid;
    private String checkDigitPersonalNumber;
    private String vizSurname;
    private String vizGivenNames;
    private String vizDateOfBirth;
    private String vizDateOfExpiry;
    private Date vizDateOfBirthObject;
    private Date vizDateOfExpiryObject;
    /**
     * Created along with the object and never reassigned in this class, so both constructors yield
     * a non-null confidences object; the no-argument constructor leaves every confidence at -1.
     */
    private MrzFieldConfidences fieldConfidences = new MrzFieldConfidences() ;

    public boolean areAllCheckDigitsValid() {
        return allCheckDigitsValid;
    }
    /**
     * Not deprecated, yet it returns vizAddress, the same value as getVizAddress.
     */
    public String getAddress() {
        return vizAddress;
    }
    public String getCheckDigitDateOfBirth() {
        return checkDigitDateOfBirth;
    }
    public String getCheckDigitDateOfExpiry() {
        return checkDigitDateOfExpiry;
    }
    @Deprecated
    public String getCheckDigitDayOfBirth() {
        return checkDigitDateOfBirth;
    }
    public String getCheckDigitDocumentNumber() {
        return checkDigitDocumentNumber;
    }
    @Deprecated
    public String getCheckDigitExpirationDate() {
        return checkDigitDateOfExpiry;
    }
    public String getCheckDigitFinal() {
        return checkDigitFinal;
    }
    @Deprecated
    public String getCheckDigitNumber() {
        return checkDigitDocumentNumber;
    }
    public String getCheckDigitPersonalNumber() {
        return checkDigitPersonalNumber;
    }
    /**
     * Deprecated alias of getIssuingCountryCode. toJSONObject still calls it, so the output
     * carries the issuing code under both countryCode and issuingCountryCode.
     */
    @Deprecated
    public String getCountryCode() {
        return issuingCountryCode;
    }
    public String getDateOfBirth() {
        return dateOfBirth;
    }
    public Date getDateOfBirthObject() {
        return dateOfBirthObject;
    }
    public String getDateOfExpiry() {
        return dateOfExpiry;
    }
    public Date getDateOfExpiryObject() {
        return dateOfExpiryObject;
    }
    @Deprecated
    public String getDateOfIssue() {
        return vizDateOfIssue;
    }
    @Deprecated
    public Date getDateOfIssueObject() {
        return vizDateOfIssueObject;
    }
    @Deprecated
    public String getDayOfBirth() {
        return dateOfBirth;
    }
    /**
     * Delegates to getDateOfBirthObject instead of reading the field, so a subclass override of
     * that getter changes this result too.
     */
    @Deprecated
    public Date getDayOfBirthObject() {
        return getDateOfBirthObject();
    }
    public String getDocumentNumber() {
        return documentNumber;
    }
    public String getDocumentType() {
        return documentType;
    }
    @Deprecated
    public String getExpirationDate() {
        return dateOfExpiry;
    }
    @Deprecated
    public Date getExpirationDateObject() {
        return getDateOfExpiryObject();
    }
    public String getGivenNames() {
        return givenNames;
    }
    public String getIssuingCountryCode() {
        return issuingCountryCode;
    }
    @Deprecated
    public String getIssuingDate() {
        return vizDateOfIssue;
    }
    /**
     * Goes through the deprecated getDateOfIssueObject to the vizDateOfIssueObject field, so it
     * returns the Date parsed from formattedVizDateOfIssue.
     */
    @Deprecated
    public Date getIssuingDateObject() {
        return getDateOfIssueObject();
    }

    public String getMrzString() {
        return mrzString;
    }
    public String getNationalityCountryCode() {
        return nationalityCountryCode;
    }
    public String getOptionalData() {
        return optionalData;
    }
    public String getPersonalNumber() {
        return personalNumber;
    }
    /**
     * Despite its name, this reads optionalData, not personalNumber; setPersonalNumber2 writes the
     * same field.
     */
    @Deprecated
    public String getPersonalNumber2() {
        return optionalData;
    }
    public String getSex() {
        return sex;
    }
    @Deprecated
    public String getSurNames() {
        return surname;
    }
    public String getSurname() {
        return surname;
    }
    public String getVizAddress() {
        return vizAddress;
    }
    public String getVizDateOfBirth() {
        return vizDateOfBirth;
    }
    public Date getVizDateOfBirthObject() {
        return vizDateOfBirthObject;
    }
    public String getVizDateOfExpiry() {
        return vizDateOfExpiry;
    }
    public Date getVizDateOfExpiryObject() {
        return vizDateOfExpiryObject;
    }
    public String getVizDateOfIssue() {
        return vizDateOfIssue;
    }
    public Date getVizDateOfIssueObject() {
        return vizDateOfIssueObject;
    }
    public String getVizGivenNames() {
        return vizGivenNames;
    }
    public String getVizSurname() {
        return vizSurname;
    }
    @Deprecated
    public void setAddress(String vizAddress) {
        this.vizAddress = vizAddress;
    }
    public void setAllCheckDigitsValid(boolean allCheckDigitsValid) {
        this.allCheckDigitsValid = allCheckDigitsValid;
    }
    public void setCheckDigitDateOfBirth(String checkDigitDateOfBirth) {
        this.checkDigitDateOfBirth = checkDigitDateOfBirth;
    }
    public void setCheckDigitDateOfExpiry(String checkDigitDateOfExpiry) {
        this.checkDigitDateOfExpiry = checkDigitDateOfExpiry;
    }
    @Deprecated
    public void setCheckDigitDayOfBirth(String checkDigitDateOfBirth) {
        this.checkDigitDateOfBirth = checkDigitDateOfBirth;
    }
    public void setCheckDigitDocumentNumber(String checkDigitDocumentNumber) {
        this.checkDigitDocumentNumber = checkDigitDocumentNumber;
    }
    @Deprecated
    public void setCheckDigitExpirationDate(String checkDigitDateOfExpiry) {
        this.checkDigitDateOfExpiry = checkDigitDateOfExpiry;
    }
    public void setCheckDigitFinal(String checkDigitFinal) {
        this.checkDigitFinal = checkDigitFinal;
    }
    @Deprecated
    public void setCheckDigitNumber(String checkDigitDocumentNumber) {
        this.checkDigitDocumentNumber = checkDigitDocumentNumber;
    }
    public void setCheckDigitPersonalNumber(String checkDigitPersonalNumber) {
        this.checkDigitPersonalNumber = checkDigitPersonalNumber;
    }
    @Deprecated
    public void setCountryCode(String countryCode) {
        this.issuingCountryCode = countryCode;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }
    public void setDateOfExpiry(String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }
    @Deprecated
    public void setDateOfIssue(String dateOfIssue) {
        this.vizDateOfIssue = dateOfIssue;
    }
    @Deprecated
    public void setDayOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }
    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }
    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }
    @Deprecated
    public void setExpirationDate(String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }
    public void setGivenNames(String givenNames) {
        this.givenNames = givenNames;
    }
    public void setIssuingCountryCode(String issuingCountryCode) {
        this.issuingCountryCode = issuingCountryCode;
    }
    @Deprecated
    public void setIssuingDate(String vizDateOfIssue) {
        this.vizDateOfIssue = vizDateOfIssue;
    }
    public void setMrzString(String mrzString) {
        this.mrzString = mrzString;
    }
    public void setNationalityCountryCode(String nationalityCountryCode) {
        this.nationalityCountryCode = nationalityCountryCode;
    }
    public void setOptionalData(String optionalData) {
        this.optionalData = optionalData;
    }
    public void setPersonalNumber(String personalNumber) {
        this.personalNumber = personalNumber;
    }
    @Deprecated
    public void setPersonalNumber2(String optionalData) {
        this.optionalData = optionalData;
    }
    public void setSex(String sex) {
        this.sex = sex;
    }
    @Deprecated
    public void setSurNames(String surname) {
        this.surname = surname;
    }
    public void setSurname(String surname) {
        this.surname = surname;
    }
    public void setVizAddress(String vizAddress) {
        this.vizAddress = vizAddress;
    }
    public void setVizDateOfBirth(String vizDateOfBirth) {
        this.vizDateOfBirth = vizDateOfBirth;
    }
    public void setVizDateOfExpiry(String vizDateOfExpiry) {
        this.vizDateOfExpiry = vizDateOfExpiry;
    }
    public void setVizDateOfIssue(String vizDateOfIssue) {
        this.vizDateOfIssue = vizDateOfIssue;
    }
    public void setVizGivenNames(String vizGivenNames) {
        this.vizGivenNames = vizGivenNames;
    }
    public void setVizSurname(String vizSurname) {
        this.vizSurname = vizSurname;
    }
    /**
     * Each put reads through a getter, including the deprecated getCountryCode. In org.json,
     * putting a null value removes the key, so fields that were never filled are absent from the
     * output instead of being present as null.
     */
    public JSONObject toJSONObject() {
        JSONObject returnObj = new JSONObject();
        // One try covers every put, so a JSONException stops at the failing key; the partly filled
        // object is still returned and the error is only printed.
        try {
            returnObj.put("surname", getSurname());
            returnObj.put("givenNames", getGivenNames());
            returnObj.put("dateOfBirth", getDateOfBirth());
            // The Date is stored as the object itself, not as a formatted string.
            returnObj.put("dateOfBirthObject", getDateOfBirthObject());
            returnObj.put("documentType", getDocumentType());
            returnObj.put("documentNumber", getDocumentNumber());
            returnObj.put("countryCode", getCountryCode());
            returnObj.put("issuingCountryCode", getIssuingCountryCode());
            returnObj.put("nationalityCountryCode", getNationalityCountryCode());
            returnObj.put("dateOfExpiry", getDateOfExpiry());
            returnObj.put("dateOfExpiryObject", getDateOfExpiryObject());
            returnObj.put("sex", getSex());
            returnObj.put("personalNumber", getPersonalNumber());
            returnObj.put("optionalData", getOptionalData());
            returnObj.put("checkDigitDocumentNumber", getCheckDigitDocumentNumber());
            returnObj.put("checkDigitPersonalNumber", getCheckDigitPersonalNumber());
            returnObj.put("checkDigitDateOfBirth", getCheckDigitDateOfBirth());
            returnObj.put("checkDigitDateOfExpiry", getCheckDigitDateOfExpiry());
            returnObj.put("checkDigitFinal", getCheckDigitFinal());
            returnObj.put("allCheckDigitsValid", areAllCheckDigitsValid());
            returnObj.put("mrzString", getMrzString());
            returnObj.put("vizAddress", getVizAddress());
            returnObj.put("vizDateOfIssue", getVizDateOfIssue());
            returnObj.put("vizDateOfIssueObject", getVizDateOfIssueObject());
            // vizSurname and vizGivenNames are put here and again a few lines below; the second
            // put overwrites the first with the same value, so each key appears once.
            returnObj.put("vizSurname", getVizSurname());
            returnObj.put("vizGivenNames", getVizGivenNames());
            returnObj.put("vizDateOfExpiry", getVizDateOfExpiry());
            returnObj.put("vizDateOfExpiryObject", getVizDateOfExpiryObject());
            returnObj.put("vizSurname", getVizSurname());
            returnObj.put("vizGivenNames", getVizGivenNames());
            returnObj.put("vizDateOfBirth", getVizDateOfBirth());
            returnObj.put("vizDateOfBirthObject", getVizDateOfBirthObject());
            // The nested object's keys are the int fields that MrzFieldConfidences declares, found
            // by reflection in its own toJSONObject.
            if (fieldConfidences != null) {
                returnObj.put("fieldConfidences", fieldConfidences.toJSONObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnObj;
    }
    @Override
    @Deprecated
    public String toString() {
        // Returns the raw MRZ text, which is null for an object built with the no-argument
        // constructor.
        return mrzString;
    }

    /**
     * Covariant override: callers holding this class get the MRZ-specific confidences type without
     * a cast.
     */
    @Override
    public MrzFieldConfidences getFieldConfidences() {
        return fieldConfidences;
    }

    public MrzIdentification() {
        super();
    }

    /**
     * rawResult must not be null, because the first assignment already calls a method on it. Every
     * field is read before the confidences are filled from the same raw result.
     */
    public MrzIdentification(AnylineRawResult rawResult) {
        super();
        this.surname = rawResult.getResult("surname");
        this.givenNames = rawResult.getResult("givenNames");
        this.dateOfBirth = rawResult.getResult("dateOfBirth");
        // The readable dateOfBirth string and its Date come from different keys: the inherited
        // parseDateObject builds the Date from formattedDateOfBirth.
        this.dateOfBirthObject = parseDateObject(rawResult.getResult("formattedDateOfBirth"));
        this.dateOfExpiry = rawResult.getResult("dateOfExpiry");
        this.dateOfExpiryObject = parseDateObject(rawResult.getResult("formattedDateOfExpiry"));
        this.documentNumber = rawResult.getResult("documentNumber");
        this.documentType = rawResult.getResult("documentType");
        this.issuingCountryCode = rawResult.getResult("issuingCountryCode");
        this.nationalityCountryCode = rawResult.getResult("nationalityCountryCode");
        this.sex = rawResult.getResult("sex");
        this.personalNumber = rawResult.getResult("personalNumber");
        this.optionalData = rawResult.getResult("optionalData");
        this.checkDigitDateOfExpiry = rawResult.getResult("checkDigitDateOfExpiry");
        this.checkDigitDocumentNumber = rawResult.getResult("checkDigitDocumentNumber");
        this.checkDigitDateOfBirth = rawResult.getResult("checkDigitDateOfBirth");
        this.checkDigitFinal = rawResult.getResult("checkDigitFinal");
        this.mrzString = rawResult.getResult("mrzString");
        this.vizAddress = rawResult.getResult("vizAddress");
        this.vizDateOfIssue = rawResult.getResult("vizDateOfIssue");
        this.vizDateOfIssueObject = parseDateObject(rawResult.getResult("formattedVizDateOfIssue"));
        // With the literal first, a null result gives false instead of throwing.
        this.allCheckDigitsValid = "1".equals(rawResult.getResult("allCheckDigitsValid"));
        this.checkDigitPersonalNumber = rawResult.getResult("checkDigitPersonalNumber");
        this.vizSurname = rawResult.getResult("vizSurname");
        this.vizGivenNames = rawResult.getResult("vizGivenNames");
        this.vizDateOfBirth = rawResult.getResult("vizDateOfBirth");
        this.vizDateOfExpiry = rawResult.getResult("vizDateOfExpiry");
        this.vizDateOfBirthObject = parseDateObject(rawResult.getResult("formattedVizDateOfBirth"));
        this.vizDateOfExpiryObject = parseDateObject(rawResult.getResult("formattedVizDateOfExpiry"));
        // Last step: hands the same raw result to the confidences object. Its protected setter is
        // reachable here because both classes share this package.
        fieldConfidences.setMrzFieldConfidences(rawResult);
    }

}
