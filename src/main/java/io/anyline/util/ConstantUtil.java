/*
 * Shared string constants: module asset paths, module type identifiers, product identifiers and
 * Firebase settings, all fixed at compile time.
 */
package io.anyline.util;

public class ConstantUtil {

    /**
     * Anyline Modules
     */
    public final static String ANYLINE_OCR_PATH = "anyline/module_anyline_ocr";
    /**
     * Every module path sits under the same anyline folder, so moving that root means editing each
     * path constant here.
     */
    public final static String BARCODE_PATH = "anyline/module_barcode";
    public final static String DOCUMENT_PATH = "anyline/module_document";
    /**
     * The meter path points at the energy module folder, which pairs it with
     * ENERGY_MODULE_IDENTIFIER rather than a meter-named folder.
     */
    public final static String METER_PATH = "anyline/module_energy";
    public final static String LICENSE_PLATE_PATH = "anyline/module_license_plate";
    public final static String ANYLINE_TIRE_PATH = "anyline/module_tire";
    public final static String ID_PATH = "anyline/module_id";

    /**
     * ModuleType Identifiers
     */
    public final static String ANYLINE_OCR_MODULE_IDENTIFIER = "ANYLINE_OCR";
    public final static String BARCODE_MODULE_IDENTIFIER = "BARCODE";
    public final static String DOCUMENT_MODULE_IDENTIFIER = "DOCUMENT";
    public final static String ENERGY_MODULE_IDENTIFIER = "ENERGY";
    public final static String LICENSE_PLATE_MODULE_IDENTIFIER = "LICENSE_PLATE";
    public static final String TIRE_MODULE_IDENTIFIER = "TIRE";
    public static final String GENERIC_MODULE_IDENTIFIER = "GENERIC";
    public static final String ID_MODULE_IDENTIFIER = "ID";

    /**
     * Product Identifiers
     */
    public final static String PRODUCT_BARCODE = "barcode";
    public final static String PRODUCT_DOCUMENT = "document";
    public final static String PRODUCT_CONTAINER = "container";
    public final static String PRODUCT_CONTAINER_VERTICAL = "container_vertical";
    public final static String PRODUCT_LICENSEPLATE = "license_plate";
    public final static String PRODUCT_METER = "meter";
    public final static String PRODUCT_OCR = "ocr";
    public final static String PRODUCT_MRZ = "mrz";
    public final static String PRODUCT_TIRE_SIZE = "tire_size";
    public final static String PRODUCT_VIN = "vin";
    public static final String PRODUCT_DIAL_METER = "dial_meter";
    public static final String PRODUCT_TIN = "tin";
    public static final String PRODUCT_COMMERCIAL_TIRE_ID = "commercial_tire_id";
    /**
     * Multi-word products join their words with underscores, like the other product identifiers.
     */
    public static final String PRODUCT_VEHICLE_REGISTRATION_CERTIFICATE = "vehicle_registration_certificate";
    public static final String PRODUCT_JAPANESE_LANDING_PERMISSION = "japanese_landing_permission";
    public static final String PRODUCT_GERMAN_ID_FRONT = "german_id_front";
    public static final String PRODUCT_UNIVERSAL_ID = "universal_id";

    /**
     * Firebase
     */
    public final static String FIREBASE_APPLICATION_ID = "YOUR_FIREBASE_APPLICATION_ID";
    public final static String FIREBASE_NAME = "anylineSDKFirebase";

}
