/*
 * Meter location record that can be filled by Gson, built directly or passed between Android
 * components as a Parcelable. Its natural order puts locations whose reading window
 * IndexDateHelper.isBetweenDates accepts before the rest. Within each group it orders by address
 * using a locale-aware Collator. The parcel constructor and writeToParcel must handle the fields
 * in the same order.
 */
package ro.galsato.agentia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.Collator;

import ro.galsato.agentia.ui.helpers.IndexDateHelper;

public class LocationIndex implements Serializable, Comparable<LocationIndex>, Parcelable {

    /**
     * Known values of the division field.
     */
    public static final String DIVISION_GAS         = "GAZ";
    public static final String DIVISION_ELECTRICITY = "ELEC";
    public static final String DIVISION_ONE         = "ALLINONE";

    @SerializedName("locationCode")
    private String code;

    @SerializedName("locationAddress")
    private String address;

    @SerializedName("allowIndex")
    private boolean allowIndex;

    @SerializedName("indexReadingCode")
    private String indexReadingCode;

    @SerializedName("indexStartDate")
    private String indexStartDate;

    @SerializedName("indexEndDate")
    private String indexEndDate;

    @SerializedName("pod")
    private String pod;

    @SerializedName("division")
    private String division;

    @SerializedName("series")
    private String meterSeries;

    /**
     * No-argument constructor that Gson can use before setting fields from JSON.
     */
    public LocationIndex() {
    }

    public LocationIndex(String code, String address, boolean allowIndex, String indexReadingCode, String indexStartDate, String indexEndDate, String pod, String division, String series) {
        this.code = code;
        this.address = address;
        this.allowIndex = allowIndex;
        this.indexReadingCode = indexReadingCode;
        this.indexStartDate = indexStartDate;
        this.indexEndDate = indexEndDate;
        this.pod = pod;
        this.division = division;
        this.meterSeries = series;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them.
     */
    protected LocationIndex(Parcel in) {
        code = in.readString();
        address = in.readString();
        // The boolean travels as one byte; any nonzero value reads back as true.
        allowIndex = in.readByte() != 0;
        indexReadingCode = in.readString();
        indexStartDate = in.readString();
        indexEndDate = in.readString();
        pod = in.readString();
        division = in.readString();
        meterSeries = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a parcel.
     */
    public static final Creator<LocationIndex> CREATOR = new Creator<LocationIndex>() {
        @Override
        public LocationIndex createFromParcel(Parcel in) {
            return new LocationIndex(in);
        }

        @Override
        public LocationIndex[] newArray(int size) {
            return new LocationIndex[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the parcel constructor; changing one without
        // the other shifts every later field.
        dest.writeString(code);
        dest.writeString(address);
        dest.writeByte((byte) (allowIndex ? 1 : 0));
        dest.writeString(indexReadingCode);
        dest.writeString(indexStartDate);
        dest.writeString(indexEndDate);
        dest.writeString(pod);
        dest.writeString(division);
        dest.writeString(meterSeries);
    }

    public String getCode() {
        return code;
    }

    public String getAddress() {
        return address;
    }

    public boolean isAllowIndex() {
        return allowIndex;
    }

    public String getIndexReadingCode() {
        return indexReadingCode;
    }

    public String getIndexStartDate() {
        return indexStartDate;
    }

    public String getIndexEndDate() {
        return indexEndDate;
    }

    public String getPod() {
        return pod;
    }

    public String getDivision() {
        return division;
    }

    public String getMeterSeries() {
        return meterSeries;
    }

    @Override
    public String toString() {
        // Leaves out division and meterSeries.
        return "Location{" +
                "code='" + code + '\'' +
                ", address='" + address + '\'' +
                ", allowIndex=" + allowIndex +
                ", indexReadingCode='" + indexReadingCode + '\'' +
                ", indexStartDate='" + indexStartDate + '\'' +
                ", indexEndDate='" + indexEndDate + '\'' +
                ", pod='" + pod + '\'' +
                '}';
    }

    @Override
    public int compareTo(LocationIndex locationIndex) {

        // insideStartLimit refers to this object and insideEndLimit to the argument, despite their
        // names.
        final boolean insideStartLimit = IndexDateHelper.isBetweenDates(getIndexStartDate(), getIndexEndDate());
        final boolean insideEndLimit = IndexDateHelper.isBetweenDates(locationIndex.getIndexStartDate(), locationIndex.getIndexEndDate());

        if (!insideStartLimit && !insideEndLimit) {
            // Neither is in its window, so the addresses are compared with a Collator for the
            // default locale.
            return Collator.getInstance().compare(getAddress(), locationIndex.getAddress());
        } else if (insideStartLimit && !insideEndLimit) {
            // For example, if only this location's window qualifies, it sorts first with -1.
            return -1;
        } else if (!insideStartLimit && insideEndLimit) {
            return 1;
        } else {
            // Both qualify, so they are ordered by address, not by start date as IndexComparator
            // does.
            return Collator.getInstance().compare(getAddress(), locationIndex.getAddress());
        }
    }
}
