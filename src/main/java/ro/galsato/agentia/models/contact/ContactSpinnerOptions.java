/*
 * Groups three lists of options, for counties, client types and subjects, filled by Gson from the
 * keys in the annotations. Any list whose key is absent stays null, and the class has no setters.
 */
package ro.galsato.agentia.models.contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ro.galsato.agentia.models.CountyModel;

public class ContactSpinnerOptions {

    @SerializedName("countyList")
    private List<CountyModel> countyList;

    @SerializedName("clientTypeList")
    private List<ContactClientTypeModel> clientTypeList;

    @SerializedName("subjectList")
    private List<SubjectModel> subjectList;

    public List<CountyModel> getCountyList() {
        return countyList;
    }

    public List<ContactClientTypeModel> getClientTypeList() {
        return clientTypeList;
    }

    public List<SubjectModel> getSubjectList() {
        return subjectList;
    }

    @Override
    public String toString() {
        // Each list prints through its elements' own toString, and for SubjectModel that also
        // begins with a newline.
        return "\nContactSpinnerOptions{" +
                "countyList=" + countyList +
                ", clientTypeList=" + clientTypeList +
                ", subjectList=" + subjectList +
                '}';
    }
}
