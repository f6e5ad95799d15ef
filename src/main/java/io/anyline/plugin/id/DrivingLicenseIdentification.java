/*
 * Holds one driving-license reading as strings taken key by key from an AnylineRawResult, plus
 * three Date values and a DrivingLicenseFieldConfidences filled from the same result. The parsing
 * constructor is the only place the Dates and confidences are filled, so setters change the
 * strings but leave the parsed Dates as they were. Deprecated accessors with older names read and
 * write the same fields as the current ones. toJSONObject gathers the strings, the Dates, the raw
 * string and the confidences into one JSONObject.
 */
package io.anyline.plugin.id;

import at.bravalia.anyline.models.AnylineRawResult;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DrivingLicenseIdentification extends ID {
    /**
     * Created at construction, so it is present even after the no-argument constructor, where its
     * confidences all stay at -1.
     */
    private DrivingLicenseFieldConfidences fieldConfidences = new DrivingLicenseFieldConfidences();

    private String surname;
    private String givenNames;
    private String dateOfBirth;
    private String documentNumber;
    private String dateOfExpiry;
    private String dateOfIssue;

    private String authority;
    private String placeOfBirth;
    private String categories;

    private String drivingLicenseString;

    /**
     * These three have no setters and are assigned only in the parsing constructor; after the
     * no-argument constructor they are null, and they do not follow later changes to the date
     * strings.
     */
    private Date dateOfBirthObject;
    private Date dateOfExpiryObject;
    private Date dateOfIssueObject;

    /**
     * Leaves every field null; values come only through the setters.
     */
    public DrivingLicenseIdentification() {
    }

    public DrivingLicenseIdentification(AnylineRawResult result) {

        this.surname = result.getResult("surname");
        this.givenNames = result.getResult("givenNames");
        this.dateOfBirth = result.getResult("dateOfBirth");
        this.documentNumber = result.getResult("documentNumber");
        this.dateOfExpiry = result.getResult("dateOfExpiry");
        this.dateOfIssue = result.getResult("dateOfIssue");
        this.authority = result.getResult("authority");
        this.placeOfBirth = result.getResult("placeOfBirth");
        this.categories = result.getResult("categories");
        this.drivingLicenseString = result.getResult("drivingLicenseString");
        // The Dates are parsed from the separate formatted* keys, not from the dateOfBirth,
        // dateOfExpiry and dateOfIssue strings read above, so a Date and its string may differ in
        // form.
        this.dateOfBirthObject = parseDateObject(result.getResult("formattedDateOfBirth"));
        this.dateOfExpiryObject = parseDateObject(result.getResult("formattedDateOfExpiry"));
        this.dateOfIssueObject = parseDateObject(result.getResult("formattedDateOfIssue"));
        // Confidences are filled last from the same raw result, into the object created at field
        // initialisation.
        fieldConfidences.setDrivingLicenseFieldConfidences(result);
    }

    /**
     * Older-named accessors such as this one are aliases: they share the field with getSurname and
     * setSurname, so a change through either name is seen by both.
     */
    @Deprecated
    public String getSurName() {
        return surname;
    }

    public void setSurName(String surname) {
        this.surname = surname;
    }

    public String getSurname() {
        return surname;
    }

    @Deprecated
    public void setSurname(String surname) {
        this.surname = surname;
    }

    @Deprecated
    public String getGivenName() {
        return givenNames;
    }

    @Deprecated
    public void setGivenName(String givenNames) {
        this.givenNames = givenNames;
    }

    public String getGivenNames() {
        return givenNames;
    }

    public void setGivenNames(String givenNames) {
        this.givenNames = givenNames;
    }

    @Deprecated
    public String getDayOfBirth() {
        return dateOfBirth;
    }

    @Deprecated
    public void setDayOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Returns the same constructor-parsed Date as getDateOfBirthObject.
     */
    @Deprecated
    public Date getDayOfBirthObject() {
        return dateOfBirthObject;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public Date getDateOfBirthObject() {
        return dateOfBirthObject;
    }

    @Deprecated
    public String getLicenseNumber() {
        return documentNumber;
    }

    @Deprecated
    public void setLicenseNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    @Deprecated
    public String getIssuingDate() {
        return dateOfIssue;
    }

    @Deprecated
    public void setIssuingDate(String dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    @Deprecated
    public Date getIssuingDateObject() {
        return dateOfIssueObject;
    }

    public String getDateOfIssue() {
        return dateOfIssue;
    }

    public void setDateOfIssue(String dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public Date getDateOfIssueObject() {
        return dateOfIssueObject;
    }


    @Deprecated
    public String getExpirationDate() {
        return dateOfExpiry;
    }

    @Deprecated
    public void setExpirationDate(String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    @Deprecated
    public Date getExpirationDateObject() {
        return dateOfExpiryObject;
    }

    public String getDateOfExpiry() {
        return dateOfExpiry;
    }

    public void setDateOfExpiry(String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public Date getDateOfExpiryObject() {
        return dateOfExpiryObject;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    @Deprecated
    public String getDrivingLicenseResultString() {
        return drivingLicenseString;
    }

    @Deprecated
    public void setDrivingLicenseResultString(String drivingLicenseString) {
        this.drivingLicenseString = drivingLicenseString;
    }


    public String getDrivingLicenseString() {
        return drivingLicenseString;
    }

    public void setDrivingLicenseString(String drivingLicenseString) {
        this.drivingLicenseString = drivingLicenseString;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    /**
     * Keys match the raw result keys read in the constructor. org.json drops a key when its value
     * is null, so fields never set are left out rather than written as null.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("surname", this.getSurname());
            object.put("givenNames", this.getGivenNames());
            object.put("dateOfBirth", this.getDateOfBirth());
            object.put("documentNumber", this.getDocumentNumber());
            object.put("dateOfExpiry", this.getDateOfExpiry());
            object.put("dateOfIssue", this.getDateOfIssue());
            object.put("authority", this.getAuthority());
            object.put("placeOfBirth", this.getPlaceOfBirth());
            object.put("categories", this.getCategories());
            // The Date objects are put as they are, not as strings.
            object.put("dateOfExpiryObject", this.getDateOfExpiryObject());
            object.put("dateOfIssueObject", this.getDateOfIssueObject());
            object.put("dateOfBirthObject", this.getDateOfBirthObject());

            object.put("drivingLicenseString", this.getDrivingLicenseString());

            // Adds the confidences as a nested object under fieldConfidences.
            if (fieldConfidences != null) {
                object.put("fieldConfidences", fieldConfidences.toJSONObject());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Returns only the raw driving-license string, which is null when the object was built with
     * the no-argument constructor and never set.
     */
    @Deprecated
    @Override
    public String toString() {
        return this.drivingLicenseString;
    }

    /**
     * Returns the confidences of the result fields
     *
     * @return field confidences
     */
    public DrivingLicenseFieldConfidences getFieldConfidences() {
        // Returns the held object itself, so changes made through its setters show up in later
        // toJSONObject output.
        return fieldConfidences;
    }

}
