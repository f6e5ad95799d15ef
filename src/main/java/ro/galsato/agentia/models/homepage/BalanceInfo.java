/*
 * Holds an invoice list, a total and an active flag for one balance. They are read by Gson from
 * invoices, total and isActive, or set through the setters.
 */
package ro.galsato.agentia.models.homepage;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceInfo {

    /**
     * Stays null when the invoices key is absent, so code iterating it must check for null first.
     */
    @SerializedName("invoices")
    private List<Invoice> invoicesList;

    @SerializedName("total")
    private double total;

    @SerializedName("isActive")
    private boolean active;

    public double getTotal() {
        return total;
    }

    public List<Invoice> getInvoicesList() {
        return invoicesList;
    }

    public boolean isActive() {
        return active;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setInvoicesList(List<Invoice> invoicesList) {
        this.invoicesList = invoicesList;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
