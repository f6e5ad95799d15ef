/*
 * Records a FieldScanOption for the two MRZ dates and for each viz-prefixed field. A new instance
 * marks dateOfBirth and dateOfExpiry MANDATORY and every viz field DEFAULT. The getters and
 * setters read and replace single fields without any checks, so a setter will store null if given
 * it. The deprecated address and dateOfIssue accessors are aliases that read and write the
 * vizAddress and vizDateOfIssue fields.
 */
package io.anyline.plugin.id;

public class MrzFieldScanOptions extends IDFieldScanOptions {
    /**
     * These two have no initializer because the constructor assigns both to MANDATORY; they are
     * the only fields here that do not start at DEFAULT.
     */
    protected FieldScanOption dateOfBirth;
    protected FieldScanOption dateOfExpiry;
    protected FieldScanOption vizAddress = FieldScanOption.DEFAULT;
    protected FieldScanOption vizDateOfIssue = FieldScanOption.DEFAULT;
    protected FieldScanOption vizSurname = FieldScanOption.DEFAULT;
    protected FieldScanOption vizGivenNames = FieldScanOption.DEFAULT;
    protected FieldScanOption vizDateOfBirth = FieldScanOption.DEFAULT;
    protected FieldScanOption vizDateOfExpiry = FieldScanOption.DEFAULT;

    public MrzFieldScanOptions() {
        // Chained assignment: dateOfBirth gets MANDATORY first, and that same value is then
        // assigned to dateOfExpiry.
        dateOfExpiry = dateOfBirth = FieldScanOption.MANDATORY;
    }

    /**
     * Alias for the older name; it returns the same vizAddress value as getVizAddress, and
     * setAddress below writes that same field.
     */
    @Deprecated
    public FieldScanOption getAddress() {
        return vizAddress;
    }
    public FieldScanOption getDateOfBirth() {
        return dateOfBirth;
    }
    public FieldScanOption getDateOfExpiry() {
        return dateOfExpiry;
    }
    @Deprecated
    public FieldScanOption getDateOfIssue() {
        return vizDateOfIssue;
    }
    public FieldScanOption getVizAddress() {
        return vizAddress;
    }
    public FieldScanOption getVizDateOfBirth() {
        return vizDateOfBirth;
    }
    public FieldScanOption getVizDateOfExpiry() {
        return vizDateOfExpiry;
    }
    public FieldScanOption getVizDateOfIssue() {
        return vizDateOfIssue;
    }
    public FieldScanOption getVizGivenNames() {
        return vizGivenNames;
    }
    public FieldScanOption getVizSurname() {
        return vizSurname;
    }
    @Deprecated
    public void setAddress(FieldScanOption address) {
        this.vizAddress = address;
    }
    public void setDateOfBirth(FieldScanOption dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }
    public void setDateOfExpiry(FieldScanOption dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }
    @Deprecated
    public void setDateOfIssue(FieldScanOption dateOfIssue) {
        this.vizDateOfIssue = dateOfIssue;
    }
    public void setVizAddress(FieldScanOption vizAddress) {
        this.vizAddress = vizAddress;
    }
    public void setVizDateOfBirth(FieldScanOption vizDateOfBirth) {
        this.vizDateOfBirth = vizDateOfBirth;
    }
    public void setVizDateOfExpiry(FieldScanOption vizDateOfExpiry) {
        this.vizDateOfExpiry = vizDateOfExpiry;
    }
    public void setVizDateOfIssue(FieldScanOption vizDateOfIssue) {
        this.vizDateOfIssue = vizDateOfIssue;
    }
    public void setVizGivenNames(FieldScanOption vizGivenNames) {
        this.vizGivenNames = vizGivenNames;
    }
    public void setVizSurname(FieldScanOption vizSurname) {
        this.vizSurname = vizSurname;
    }
}
