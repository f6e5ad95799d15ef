/*
 * Keeps one integer confidence per driving-license result field, each starting at -1. The fill
 * method passes the raw result and this object's runtime class to the inherited
 * setIDFieldConfidences. toJSONObject then reads every field declared on that class by reflection,
 * so the JSON keys are exactly the field names. A new field added here appears in the JSON without
 * further code.
 */
package io.anyline.plugin.id;

import at.bravalia.anyline.models.AnylineRawResult;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class DrivingLicenseFieldConfidences extends IDFieldConfidences {

    /**
     * -1 is the starting value; a field never set keeps it and is written to JSON as -1.
     */
    protected int surname = -1;
    protected int givenNames = -1;
    protected int dateOfBirth = -1;
    protected int placeOfBirth = -1;
    protected int dateOfIssue = -1;
    protected int dateOfExpiry = -1;
    protected int authority = -1;
    protected int documentNumber = -1;
    protected int categories = -1;

    protected void setDrivingLicenseFieldConfidences(AnylineRawResult rawResult) {
        // getClass() passes the runtime class rather than a fixed one, so a subclass would be
        // passed as itself.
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

    public int getPlaceOfBirth() {
        return placeOfBirth;
    }

    public void setPlaceOfBirth(int placeOfBirth) {
        this.placeOfBirth = placeOfBirth;
    }

    public int getDateOfIssue() {
        return dateOfIssue;
    }

    public void setDateOfIssue(int dateOfIssue) {
        this.dateOfIssue = dateOfIssue;
    }

    public int getDateOfExpiry() {
        return dateOfExpiry;
    }

    public void setDateOfExpiry(int dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    public int getAuthority() {
        return authority;
    }

    public void setAuthority(int authority) {
        this.authority = authority;
    }

    public int getDocumentNumber() {
        return documentNumber;
    }

    public void setDocumentNumber(int documentNumber) {
        this.documentNumber = documentNumber;
    }

    public int getCategories() {
        return categories;
    }

    public void setCategories(int categories) {
        this.categories = categories;
    }

    /**
     *
     * @return JSON {@link JSONObject}
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            // getDeclaredFields lists only fields declared on the runtime class, not inherited
            // ones, and in no guaranteed order; these protected fields need no setAccessible when
            // the runtime class is this one.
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
