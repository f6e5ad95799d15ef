/*
 * Lists license plate scan modes, each carrying a short code string in value. lookup matches the
 * constant name, ignoring case, and not the code: lookup("germany") returns Germany, while
 * lookup("D") and lookup(null) return null because no name matches.
 */
package io.anyline.plugin.licenseplate;

public enum LicensePlateScanMode {
    Auto(""),
    Albania("AL"),
    Andorra("AND"),
    Armenia("AM"),
    Austria("A"),
    Azerbaijan("AZ"),
    Belarus("BY"),
    Belgium("B"),
    BosniaAndHerzegovina("BIH"),
    Bulgaria("BG"),
    Croatia("HR"),
    Cyprus("CY"),
    CzechRepublic("CZ"),
    Denmark("DK"),
    Estonia("EST"),
    Finland("FIN"),
    France("F"),
    Georgia("GE"),
    Germany("D"),
    Greece("GR"),
    Hungary("H"),
    Iceland("IS"),
    Ireland("IRL"),
    Italy("I"),
    Latvia("LV"),
    Liechtenstein("FL"),
    Lithuania("LT"),
    Luxembourg("L"),
    Malta("M"),
    Moldova("MD"),
    Monaco("MC"),
    Montenegro("MNE"),
    Netherlands("NL"),
    NorthMacedonia("NMK"),
    Norway("N"),
    NorwaySpecial("N_SPECIAL"),
    Poland("PL"),
    Portugal("P"),
    Romania("RO"),
    Russia("RUS"),
    Serbia("SRB"),
    Slovakia("SK"),
    Slovenia("SLO"),
    Spain("E"),
    Sweden("S"),
    Switzerland("CH"),
    Turkey("TR"),
    Ukraine("UA"),
    UnitedKingdom("GB"),
    UnitedStates("US"),
    Africa("AF");


    protected final String value;

    LicensePlateScanMode(String scanMode) {
        this.value = scanMode;
    }

    public static LicensePlateScanMode lookup(String mode) {
        for (LicensePlateScanMode licensePlateScanModes : values()) {
            if (licensePlateScanModes.name().equalsIgnoreCase(mode)) {
                return licensePlateScanModes;
            }
        }
        return null;
    }

    /**
     * True for every constant except Africa and UnitedStates, so Auto and NorwaySpecial also
     * return true.
     */
    public boolean isEU() {
        return (this != LicensePlateScanMode.Africa && this != LicensePlateScanMode.UnitedStates);
    }

}
