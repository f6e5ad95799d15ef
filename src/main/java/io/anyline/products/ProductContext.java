package io.anyline.products;

import android.content.Context;

import io.anyline.Version;
import io.anyline.trainer.AssetContext;

import org.json.JSONObject;

/**
 * Asset context that stores the product id under the "product" parameter so getProduct can read it
 * back.
 */
public final class ProductContext extends AssetContext {

	public ProductContext(Context context, String pluginId, Product product) {

		super(context, pluginId);
		// Stores the id string, e.g. "tin", not the enum, so getProduct can restore it with
		// fromString.
		this.setParameter("product", product.getProduct());
	}

	public ProductContext(Context context, String pluginId, Product product, String license){
		super(context, pluginId, license);
		this.setParameter("product", product.getProduct());
	}

	public ProductContext(Context context, String pluginId, Product product, Version version){
		// Passes a null license.
		this(context, pluginId, product, version, null);
	}

	/**
	 * Create an instance of the {@link ProductContext} class
	 *
	 * @param context Application Context
	 * @param pluginId Id of the scan plugin
	 * @param product Product of the ScanPlugin
	 * @param version Version of the product
	 * @param license License key
	 */
	public ProductContext(Context context, String pluginId, Product product, Version version, String license){
		super(context, pluginId, version, license);

		this.setParameter("product", product.getProduct());
	}

	public ProductContext(Context context, JSONObject data) {
		// The product parameter comes only from data here; when it is absent, getProduct cannot
		// map it to a product.
		super(context, data);
	}

	public Product getProduct() {
		// Returns null if the stored id matches no Product.
		return Product.fromString((String) contextParams.get("product"));
	}
}
