/*
 * Lists the scan products, each tied to a lowercase id string that serves as its name in asset
 * contexts and is returned by toString. A static map built once from values() lets fromString turn
 * an id back into its constant.
 */
package io.anyline.products;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum Product {

        BARCODE("barcode"),
        METER("meter"),
        DIAL_METER("dial_meter"),
        UNIVERSAL_ID("universal_id"),
        MRZ("mrz"),
        GERMAN_ID_FRONT("german_id_front"),
        VIN("vin"),
        TIN("tin"),
        COMMERCIAL_TIRE_ID("commercial_tire_id"),
        TIRE_SIZE("tire_size"),
        CONTAINER("container"),
        CONTAINER_VERTICAL("container_vertical"),
        LICENSE_PLATE("license_plate"),
        OCR("ocr"),
        DOCUMENT("document"),
        JAPANESE_LANDING_PERMISSION("japanese_landing_permission"),
        VEHICLE_REGISTRATION_CERTIFICATE("vehicle_registration_certificate");

    private final String productId;

    Product(String productId) {
            this.productId = productId;
    }

    /**
     * Filled in the static block once every constant exists, and read-only afterwards.
     */
    private static final Map<String, Product> productsByName;

    static {
            Map<String, Product> products = new ConcurrentHashMap<>();
            for (Product product : Product.values()) {
                    products.put(product.getProduct(), product);
            }
            productsByName = Collections.unmodifiableMap(products);
    }

    /**
     * Returns null for an unknown id; matching is exact, so "TIN" does not find "tin", and a null
     * id throws NullPointerException because ConcurrentHashMap rejects null keys.
     */
    public static Product fromString(String product) {
            return productsByName.get(product);
    }

    public String getProduct() {
            return this.productId;
    }

    @Override
    public String toString() {
            return this.productId;
    }
}
