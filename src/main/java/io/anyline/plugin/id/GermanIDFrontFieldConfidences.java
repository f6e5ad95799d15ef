/*
 * Keeps one integer confidence per German ID front field, each starting at -1. The fill method
 * passes the raw result and this object's runtime class to the inherited setIDFieldConfidences.
 * toJSONObject turns each field declared on the runtime class into a JSON entry named after it.
 */
package io.anyline.plugin.id;

import at.bravalia.anyline.models.AnylineRawResult;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class GermanIDFrontFieldConfidences extends IDFieldConfidences {

    /**
     * -1 marks a value never set; it is written to JSON as -1.
     */
    protected int surname = -1;
    protected int givenNames = -1;
    protected int dateOfBirth = -1;
    protected int nationality = -1;
    protected int placeOfBirth = -1;

    protected int dateOfExpiry = -1;
    protected int documentNumber = -1;
    protected int cardAccessNumber = -1;

    protected void setGermanIdFrontConfidences(AnylineRawResult rawResult) {
        // getClass() passes the runtime class, so a subclass would be passed as itself rather than
        // as this class.
        setIDFieldConfidences(rawResult, getClass());
    }

    public int getSurname() {
        return surname;
    }

    public void setSurname(int surname) {
        this.surname = surname;
    }

    public int getGivenNames() {
        return givenNames;
    }

    public void setGivenNames(int givenNames) {
        this.givenNames = givenNames;
    }

    public int getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(int dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public int getNationality() {
        return nationality;
    }

    public void setNationality(int nationality) {
        this.nationality = nationality;
    }

    public int getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(int placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public int getDateOfExpiry() {
        return dateOfExpiry;
    }

    public void setDateOfExpiry(int dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public int getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(int documentNumber) {
        this.documentNumber = documentNumber;
    }

    public int getCardAccessNumber() {
        return cardAccessNumber;
    }

    public void setCardAccessNumber(int cardAccessNumber) {
        this.cardAccessNumber = cardAccessNumber;
    }

    /**
     * @return JSON {@link JSONObject}
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // Only fields declared on the runtime class are listed, in no guaranteed order, so
            // adding a field here adds a JSON key with no other change.
            for (Field field : this.getClass().getDeclaredFields()) {
                json.put(field.getName(), field.get(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return json;
    }
}
