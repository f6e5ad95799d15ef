/*
 * Holds one German ID front reading as strings read key by key from an AnylineRawResult, with a
 * GermanIDFrontFieldConfidences filled from the same result. The birth and expiry Dates are not
 * stored; they are parsed from the current strings on every call, so setters are reflected in
 * them. Deprecated accessors are aliases over the same fields. toJSONObject collects the strings,
 * parsed Dates, raw string and confidences.
 */
package io.anyline.plugin.id;

import at.bravalia.anyline.models.AnylineRawResult;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class GermanIdFrontIdentification extends ID{
    /**
     * Created with the object, so after the no-argument constructor it exists with every
     * confidence at -1.
     */
    private GermanIDFrontFieldConfidences fieldConfidences = new GermanIDFrontFieldConfidences();
    private String surname;
    private String givenNames;
    private String dateOfBirth;
    private String nationality;
    private String placeOfBirth;

    private String dateOfExpiry;

    private String documentNumber;
    private String cardAccessNumber;

    private String germanIdFrontString;

    /**
     * Leaves every field null; values come only through the setters.
     */
    public GermanIdFrontIdentification() {
    }

    /**
     * Copies each field from the raw result under a key equal to its name, then fills the
     * confidences from the same result.
     */
    public GermanIdFrontIdentification(AnylineRawResult result) {

        this.surname = result.getResult("surname");
        this.givenNames = result.getResult("givenNames");
        this.dateOfBirth = result.getResult("dateOfBirth");
        this.nationality = result.getResult("nationality");
        this.placeOfBirth = result.getResult("placeOfBirth");
        this.dateOfExpiry = result.getResult("dateOfExpiry");
        this.documentNumber = result.getResult("documentNumber");
        this.cardAccessNumber = result.getResult("cardAccessNumber");
        this.germanIdFrontString = result.getResult("germanIdFrontString");
        fieldConfidences.setGermanIdFrontConfidences(result);
    }

    /**
     * Aliases with older names share fields with the current accessors, so writes through one name
     * are read by the other.
     */
    @Deprecated
    public String getSurName() {
        return surname;
    }

    @Deprecated
    public void setSurName(String surname) {
        this.surname = surname;
    }

    public String getSurname() {
        return surname;
    }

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

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGermanIdFrontString() {
        return germanIdFrontString;
    }

    public void setGermanIdFrontString(String germanIdFrontString) {
        this.germanIdFrontString = germanIdFrontString;
    }

    /**
     * Delegates, so it parses the current dateOfBirth string just as the current method does.
     */
    @Deprecated
    public Date getDayOfBirthObject() {
        return getDateOfBirthObject();
    }

    public Date getDateOfBirthObject() {
        // Parsing runs on each call; a null string skips parseDateObject and yields null. For
        // example, after setDateOfBirth(null) this returns null even if a value had been parsed
        // before.
        Date date = null;
        if (dateOfBirth != null) {
            date = parseDateObject(dateOfBirth);
        }
        return date;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    @Deprecated
    public String getExpirationDate() {
        return dateOfExpiry;
    }

    @Deprecated
    public void setExpirationDate(String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public String getDateOfExpiry() {
        return dateOfExpiry;
    }

    public void setDateOfExpiry(String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    @Deprecated
    public Date getExpirationDateObject() {
        return getDateOfExpiryObject();
    }

    public Date getDateOfExpiryObject() {
        Date date = null;
        // Same on-demand parse as for the birth date, from the current dateOfExpiry string.
        if (dateOfExpiry != null) {
            date = parseDateObject(dateOfExpiry);
        }
        return date;
    }

    public String getCardAccessNumber() {
        return cardAccessNumber;
    }

    public void setCardAccessNumber(String cardAccessNumber) {
        this.cardAccessNumber = cardAccessNumber;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    /**
     * Keys follow the raw result names; org.json drops a key whose value is null, so unset fields
     * are left out. Each Date getter parses again here.
     */
    public JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("surname", this.getSurname());
            object.put("givenNames", this.getGivenNames());
            object.put("dateOfBirth", this.getDateOfBirth());
            object.put("dateOfBirthObject", this.getDateOfBirthObject());
            object.put("nationality", this.getNationality());
            object.put("placeOfBirth", this.getPlaceOfBirth());
            object.put("dateOfExpiry", this.getDateOfExpiry());
            object.put("dateOfExpiryObject", this.getDateOfExpiryObject());
            object.put("cardAccessNumber", this.getCardAccessNumber());
            object.put("documentNumber", this.getDocumentNumber());

            object.put("germanIdFrontString", this.getGermanIdFrontString());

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
     * Returns only the raw germanIdFrontString, not the parsed fields.
     */
    @Deprecated
    @Override
    public String toString() {
        return this.germanIdFrontString;
    }

    /**
     * Returns the confidences of the result fields
     *
     * @return field confidences
     */
    public GermanIDFrontFieldConfidences getFieldConfidences() {
        // Returns the held object itself, so changes through its setters appear in later
        // toJSONObject output.
        return fieldConfidences;
    }

}
