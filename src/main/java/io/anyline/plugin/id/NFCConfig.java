/*
 * Builds a DESedeReader holding a BacInfo made from a passport number, a date of birth and a date
 * of expiry, then reads chip files through that reader. Each read method passes one MrtdConstants
 * file identifier, DG1, DG2 or EF_SOD, to readFile and returns the bytes unchanged.
 */
package io.anyline.plugin.id;

import io.anyline.nfc.Constants.MrtdConstants;
import io.anyline.nfc.Reader.AbstractReader;
import io.anyline.nfc.Reader.BacInfo;
import io.anyline.nfc.Reader.DESedeReader;

public class NFCConfig {

    private AbstractReader reader;

    public NFCConfig(String passportNbr, String dateOfBirth, String dateOfExpiry) {
        BacInfo bacInfo = new BacInfo();
        bacInfo.setPassportNbr(passportNbr);
        bacInfo.setDateOfBirth(dateOfBirth);
        bacInfo.setDateOfExpiry(dateOfExpiry);
        reader = new DESedeReader();
        reader.setBacInfo(bacInfo);
    }

    public AbstractReader getAbstractReader() {
        return reader;
    }

    public byte[] readDataGroup1() {
        return reader.readFile(MrtdConstants.FID_DG1);
    }

    public byte[] readDataGroup2() {
        return reader.readFile(MrtdConstants.FID_DG2);
    }

    public byte[] readSOD() {
        return  reader.readFile(MrtdConstants.FID_EF_SOD);
    }
}
