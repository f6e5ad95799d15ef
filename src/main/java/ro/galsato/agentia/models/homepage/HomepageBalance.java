/*
 * Holds a balance summary made of an ERP error flag and text, an overall total, and separate
 * totals for electricity and gas. It also holds one BalanceInfo for each of the two. Gson fills it
 * from the annotated keys, such as soldTotal and infoGAZ, and there are no setters.
 */
package ro.galsato.agentia.models.homepage;

import com.google.gson.annotations.SerializedName;

public class HomepageBalance {

    /**
     * Reads false when the isERPError key is absent, and the double totals likewise read 0.0 when
     * their keys are missing.
     */
    @SerializedName("isERPError")
    private boolean erpError;

    @SerializedName("ERPErrorText")
    private String errorText;

    @SerializedName("soldTotal")
    private double total;

    @SerializedName("soldTotalElec")
    private double totalElectricity;

    @SerializedName("soldTotalGaz")
    private double totalGas;

    @SerializedName("infoGAZ")
    private BalanceInfo gasInfo;

    @SerializedName("infoELEC")
    private BalanceInfo elecInfo;

    public BalanceInfo getGasInfo() {
        return gasInfo;
    }

    public BalanceInfo getElecInfo() {
        return elecInfo;
    }

    public boolean isErpError() {
        return erpError;
    }

    public String getErrorText() {
        return errorText;
    }

    public double getTotal() {
        return total;
    }

    public double getTotalElectricity() {
        return totalElectricity;
    }

    public double getTotalGas() {
        return totalGas;
    }

    @Override
    public String toString() {
        // Prints only the class name and empty braces, none of the fields.
        return "\nHomepageBalance{" +
                "}";
    }
}
