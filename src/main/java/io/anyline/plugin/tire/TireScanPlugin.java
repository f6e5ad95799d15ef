/*
 * Runs tire text scanning, where the config given to the constructor decides both the reported
 * Product and, in start(), which command file and start variables reach the controller. start()
 * first applies updater overrides, then sets the confidence and upside-down variables, then any
 * mode-specific ones, and only after all that loads the command file and calls the base start.
 * Each finished output becomes a TireScanResult paired with the full-size last image.
 */
package io.anyline.plugin.tire;

import android.content.Context;

import io.anyline.models.AnylineImage;
import io.anyline.models.AnylineRawResult;
import io.anyline.plugin.AbstractScanPlugin;
import io.anyline.products.Product;

/**
 * This is the ScanPlugin for the Tire modules. The command file is chosen from the
 * {@link TireBaseConfig} passed in the constructor when {@link #start()} is called.
 */
public class TireScanPlugin extends AbstractScanPlugin<TireScanResult> {

	public static final String ANYLINE_TIRE_BUNDLE_PATH = "anyline/module_tire";

	/**
	 * Stays null with the two-argument constructor; getProduct() and start() both read it, so a
	 * TINConfig, TireSizeConfig or CommercialTireIdConfig must be supplied for them to work.
	 */
	private TireBaseConfig config;

	public TireScanPlugin(Context context,
						   String licenseKey,
						   TireBaseConfig config){
		super(context, licenseKey, ANYLINE_TIRE_BUNDLE_PATH + "/anyline_assets.json","tin");
		this.config = config;
	}

	public TireScanPlugin(Context context,
						   String licenseKey){
		super(context, licenseKey, ANYLINE_TIRE_BUNDLE_PATH + "/anyline_assets.json","tin");
	}

	@Override
	public String getModuleIdentifier() {
		return "TIRE";
	}

	@Override
	public Product getProduct() {

		if(config instanceof TINConfig){
			return Product.TIN;
		}
		if(config instanceof TireSizeConfig){

			return Product.TIRE_SIZE;
		}
		if(config instanceof CommercialTireIdConfig){
			return Product.COMMERCIAL_TIRE_ID;
		}

		throw new RuntimeException("The class '" + config.getClass() + "' is not recognized.");
	}

	@Override
	protected void onFinishedWithOutput(Object result) {
		onFinishedWithOutput(result, getLastImageWithFullSize());
	}

	@Override
	public void start(){
		overrideFromUpdater();
		// Only values of 0 and above are sent; the default -1 sends no $minConfidence at all.
		if(config.getMinConfidence() >= 0){
			anylineController.setStartVariable("$minConfidence", config.getMinConfidence());
		}
		// The enum's ordinal is sent, so declaration order matters: DISABLED is 0, ENABLED 1, AUTO
		// 2.
		anylineController.setStartVariable("$upsideDown", config.getUpsideDownMode().ordinal());


		// tire_size is only a starting value that each branch overwrites; an unrecognised config
		// type throws before any command file is set.
		String cmdFile = "tire_size";
		if(config instanceof TINConfig){
			switch (((TINConfig) config).getScanMode()) {
				// Both DOT modes load the tin command file and differ only in $standardStrictMode
				// (1 for strict, 0 otherwise); UNIVERSAL loads tin_universal and sets no strict
				// flag.
				case DOT_STRICT:
					anylineController.setStartVariable("$standardStrictMode", 1);
					cmdFile = "tin";
					break;
				case DOT:
					anylineController.setStartVariable("$standardStrictMode", 0);
					cmdFile = "tin";
					break;
				case UNIVERSAL:
					cmdFile = "tin_universal";
					break;
			}
		}else if(config instanceof TireSizeConfig){

			cmdFile = "tire_size";
		}else if(config instanceof CommercialTireIdConfig){

			cmdFile = "tire_id";
		}else{
			throw new RuntimeException("The class '" + config.getClass() + "' is not recognized.");
		}

		anylineController.setCmdFile(cmdFile, getAssetPath());
		super.start();
	}

	@Override
	protected void onFinishedWithOutput(Object result, AnylineImage fullImage) {
		AnylineRawResult anylineRawResult = (AnylineRawResult)result;

		// Only the text and blobKey entries of the raw result are used; the outline is passed as
		// null and the current image is cloned.
		invokeOnResult(new TireScanResult(id, null, currentConfidence, currentImage.clone(), fullImage, anylineRawResult.getResult("text"), anylineRawResult.getResult("blobKey")));
	}
}
