/*
 * Describes one subject with an id, a group label and a name. It is built either by Gson from the
 * annotated keys or by the constructor.
 */
package ro.galsato.agentia.models.contact;

import com.google.gson.annotations.SerializedName;

public class SubjectModel {
    @SerializedName("subjectGroup")
    private String subjectGroup;

    @SerializedName("subjectId")
    private int subjectId;

    @SerializedName("subjectName")
    private String subjectName;

    /**
     * The id comes first, before group and name, which differs from the field order, so callers
     * must pass arguments in this order.
     */
    public SubjectModel(int subjectId, String subjectGroup,  String subjectName) {
        this.subjectGroup = subjectGroup;
        this.subjectId = subjectId;
        this.subjectName = subjectName;
    }

    public String getSubjectGroup() {
        return subjectGroup;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    @Override
    public String toString() {
        return "\nSubjectModel{" +
                "subjectGroup='" + subjectGroup + '\'' +
                ", subjectId=" + subjectId +
                ", subjectName='" + subjectName + '\'' +
                '}';
    }
}
