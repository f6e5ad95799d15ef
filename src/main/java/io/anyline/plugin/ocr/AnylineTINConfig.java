/*
 * Holds the scan mode for TIN text recognition on top of the base OCR settings, starting as
 * STANDARD.
 */
package io.anyline.plugin.ocr;

public class AnylineTINConfig extends AnylineOcrBaseConfig {

	public enum TINScanMode {
		STANDARD(),
		FLEXIBLE();
	}

	private TINScanMode scanMode;

	public AnylineTINConfig() {

		this.scanMode = TINScanMode.STANDARD;
	}

	public void setScanMode(TINScanMode scanMode) {
		this.scanMode = scanMode;
	}

	public TINScanMode getScanMode() {
		return scanMode;
	}
}
