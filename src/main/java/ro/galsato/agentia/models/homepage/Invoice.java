/*
 * Holds one invoice with its number, issue and due dates as strings, total and unpaid amounts,
 * download and payment URLs and a division. All of these are read by Gson from the annotated keys,
 * and there are no setters.
 */
package ro.galsato.agentia.models.homepage;

import com.google.gson.annotations.SerializedName;

public class Invoice {

    @SerializedName("number")
    private String invoiceNumber;

    /**
     * The JSON key date fills issuanceDate, and total fills value, so the Java names differ from
     * the keys.
     */
    @SerializedName("date")
    private String issuanceDate;

    @SerializedName("dueDate")
    private String dueDate;

    @SerializedName("total")
    private double value;

    /**
     * A missing notPayed key reads as 0.0, just like the other double amount.
     */
    @SerializedName("notPayed")
    private double notPayed;

    @SerializedName("downloadUrl")
    private String downloadUrl;

    @SerializedName("paymentUrl")
    private String paymentUrl;

    @SerializedName("division")
    private String division;

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public String getIssuanceDate() {
        return issuanceDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public double getValue() {
        return value;
    }

    public double getNotPayed() {
        return notPayed;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public String getDivision() {
        return division;
    }

    @Override
    public String toString() {
        // Prints every field except division, each entry starting on a new line.
        return "\nInvoice{" +
                "invoiceNumber='" + invoiceNumber + '\'' +
                ", issuanceDate='" + issuanceDate + '\'' +
                ", dueDate='" + dueDate + '\'' +
                ", value=" + value +
                ", notPayed=" + notPayed +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", paymentUrl='" + paymentUrl + '\'' +
                '}';
    }
}
