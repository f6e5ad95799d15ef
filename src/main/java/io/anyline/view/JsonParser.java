/*
 * Builds scan view plugins from a JSON configuration. init chooses between a single "viewPlugin"
 * entry and a serial or parallel composite; for a composite it parses each listed entry with
 * parseViewPlugin and adds the result to the composite. parseViewPlugin first builds a
 * ScanViewPluginConfig from the whole entry and stores it in a static field. It then picks one
 * scan plugin type by the first matching key under "plugin" and applies that type's optional
 * settings. The static fields carry state between these methods, so parses running at the same
 * time on different threads would overwrite each other's state.
 */
package io.anyline.view;

import android.content.Context;
import android.util.Log;

import io.anyline.plugin.barcode.BarcodeFormat;
import io.anyline.plugin.barcode.BarcodeScanPlugin;
import io.anyline.plugin.barcode.BarcodeScanViewPlugin;
import io.anyline.plugin.document.DocumentScanPlugin;
import io.anyline.plugin.document.DocumentScanViewPlugin;
import io.anyline.plugin.id.IDFieldConfidences;
import io.anyline.plugin.id.IDFieldScanOptions;
import io.anyline.plugin.id.IdConfig;
import io.anyline.plugin.id.IdScanViewPlugin;
import io.anyline.plugin.id.JapaneseLandingPermissionConfig;
import io.anyline.plugin.id.MrzConfig;
import io.anyline.plugin.id.MrzFieldConfidences;
import io.anyline.plugin.id.MrzFieldScanOptions;
import io.anyline.plugin.id.TemplateConfig;
import io.anyline.plugin.id.UniversalIdConfig;
import io.anyline.plugin.id.UniversalIdFieldConfidences;
import io.anyline.plugin.id.UniversalIdFieldScanOptions;
import io.anyline.plugin.id.VehicleRegistrationCertificateConfig;
import io.anyline.plugin.licenseplate.LicensePlateScanMode;
import io.anyline.plugin.licenseplate.LicensePlateScanPlugin;
import io.anyline.plugin.licenseplate.LicensePlateScanViewPlugin;
import io.anyline.plugin.meter.MeterScanMode;
import io.anyline.plugin.meter.MeterScanPlugin;
import io.anyline.plugin.meter.MeterScanViewPlugin;
import io.anyline.plugin.ocr.AnylineCattleTagConfig;
import io.anyline.plugin.ocr.AnylineContainerConfig;
import io.anyline.plugin.ocr.AnylineOcrBaseConfig;
import io.anyline.plugin.ocr.AnylineOcrConfig;
import io.anyline.plugin.ocr.AnylineVINConfig;
import io.anyline.plugin.ocr.OcrScanViewPlugin;
import io.anyline.plugin.tire.CommercialTireIdConfig;
import io.anyline.plugin.tire.TINConfig;
import io.anyline.plugin.tire.TireBaseConfig;
import io.anyline.plugin.tire.TireScanViewPlugin;
import io.anyline.plugin.tire.TireSizeConfig;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    /**
     * Composite JSON object of the call currently being read; init sets it before reading the
     * "viewPlugins" array from it.
     */
    private static JSONObject compositeJson;
    /**
     * Composite that parsed view plugins are added to; init returns it when the composite JSON has
     * a "viewPlugins" entry.
     */
    private static AbstractScanViewPluginComposite viewPluginComposite;
    /**
     * Set at the start of each parseViewPlugin call and handed to whichever view plugin
     * constructor is chosen, including the one in parseTirePlugin, so it holds the config of the
     * most recently parsed entry.
     */
    protected static ScanViewPluginConfig scanViewPluginConfig;

    /**
     * True only when the key exists and its value is not JSON null; a null value in the JSON
     * counts as no composite.
     */
    private static boolean hasParallelComposite(JSONObject jsonObject) {
        try {
            return jsonObject.has("parallelViewPluginComposite") && jsonObject.get("parallelViewPluginComposite") != JSONObject.NULL;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same test as hasParallelComposite, applied to the serial key.
     */
    private static boolean hasSerialComposite(JSONObject jsonObject) {
        try {
            return jsonObject.has("serialViewPluginComposite") && jsonObject.get("serialViewPluginComposite") != JSONObject.NULL;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns either one view plugin, when no composite key is present, or the composite built
     * from the "viewPlugins" array. A JSONException while parsing a single view plugin or reading
     * a composite's id gives null. A null json is handled as an empty object.
     */
    public static AbstractBaseScanViewPlugin<?> init(JSONObject json, Context context) {
        if (json == null) {
            json = new JSONObject();
        }

        // optJSONObject gives null for a missing "viewPlugin" key, and that null is passed on to
        // parseViewPlugin.
        if (!hasSerialComposite(json) && !hasParallelComposite(json)) {
            try {
                return parseViewPlugin(json.optJSONObject("viewPlugin"), context);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        // When both keys are present, the serial composite wins and the parallel one is ignored.
        if (hasSerialComposite(json)) {
            // a failing serial composite is logged and ends the call with null
            try {
                compositeJson = json.getJSONObject("serialViewPluginComposite");
                // getString throws JSONException when "id" is missing, and the catch below then
                // ends the call with null.
                String id = compositeJson.getString("id");
                viewPluginComposite = new SerialScanViewComposite(id);
                // A nested composite recurses and replaces the static compositeJson and
                // viewPluginComposite. They are restored afterwards, so the outer call reads its own
                // view plugins.
                JSONObject outerJson = compositeJson;
                AbstractScanViewPluginComposite outerComposite = viewPluginComposite;
                // A nested serial composite is checked before a nested parallel one, so a
                // composite carrying both keys nests only the serial one.
                if (hasSerialComposite(compositeJson)) {
                    init(compositeJson, context);
                } else if (hasParallelComposite(compositeJson)) {
                    init(compositeJson, context);
                }
                compositeJson = outerJson;
                viewPluginComposite = outerComposite;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else if (hasParallelComposite(json)) {
            try {
                compositeJson = json.getJSONObject("parallelViewPluginComposite");
                String id = compositeJson.getString("id");
                viewPluginComposite = new ParallelScanViewComposite(id);
                // Captured after the new composite is assigned, so the restore below puts back
                // this call's composite rather than the one from before it.
                JSONObject outerJson = compositeJson;
                AbstractScanViewPluginComposite outerComposite = viewPluginComposite;
                if (hasSerialComposite(compositeJson)) {
                    init(compositeJson, context);
                } else if (hasParallelComposite(compositeJson)) {
                    init(compositeJson, context);
                }
                compositeJson = outerJson;
                viewPluginComposite = outerComposite;
            } catch (JSONException e) {
                // As in the serial branch, a failure while reading a parallel composite ends the
                // call with null.
                e.printStackTrace();
                return null;
            }
        }
        // From here on, compositeJson and viewPluginComposite belong to this call again, whichever
        // branch above ran.
        JSONObject compositeJSON = compositeJson;
        boolean hasViewPlugins;
        try {
            // Same null test as the composite checks: a missing or JSON-null "viewPlugins" makes
            // init return null even though a composite was created.
            hasViewPlugins = compositeJSON.has("viewPlugins") && compositeJSON.get("viewPlugins") != JSONObject.NULL;
        } catch (JSONException e) {
            e.printStackTrace();
            hasViewPlugins = false;
        }
        if (hasViewPlugins) {
            try {
                JSONArray viewPlugins = compositeJson.getJSONArray("viewPlugins");
                // Plugins are added in array order. A JSONException on one element, for instance
                // one without a "viewPlugin" object, stops the loop; elements added before it stay
                // in the composite, and the composite is still returned.
                for (int index = 0; index < viewPlugins.length(); index++) {
                    AbstractScanViewPlugin plugin = parseViewPlugin(viewPlugins.getJSONObject(index).getJSONObject("viewPlugin"), context);
                    viewPluginComposite.add(plugin);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return viewPluginComposite;
        }
        return null;
    }

    /**
     * Returns null when the entry has no "plugin" object. A RuntimeException from any step,
     * including an unknown plugin key or a bad barcode or meter mode, is logged and rethrown
     * wrapped. JSONException is a checked exception, so it is not caught here and goes to the
     * caller.
     */
    public static AbstractScanViewPlugin parseViewPlugin(JSONObject config, Context context) throws JSONException {
        try {
            AbstractScanViewPlugin viewPlugin = null;
            // Must run before any branch below, because every view plugin constructor and
            // parseTirePlugin read this static field.
            scanViewPluginConfig = new ScanViewPluginConfig(context, config);
            JSONObject scanConfig = config.optJSONObject("plugin") != null ? config.optJSONObject("plugin") : null;
            if (scanConfig != null) {
                // This id is passed to each view plugin constructor below.
                String id = scanConfig.optString("id") != null ? scanConfig.optString("id") : "unknown";
                // Keys are tested in a fixed order and the first one present decides the type; any
                // other plugin keys under "plugin" are ignored.
                if (scanConfig.optJSONObject("tirePlugin") != null) {
                    viewPlugin = parseTirePlugin(context, id, scanConfig);
                } else if (scanConfig.optJSONObject("ocrPlugin") != null) {
                    JSONObject ocrConfig = scanConfig.optJSONObject("ocrPlugin");
                    JSONObject containerConfig = ocrConfig.optJSONObject("containerConfig");
                    JSONObject vinConfig = ocrConfig.optJSONObject("vinConfig");
                    JSONObject cattleTagConfig = ocrConfig.optJSONObject("cattleTagConfig");
                    JSONObject anylineOcrConfig = ocrConfig.optJSONObject("ocrConfig");
                    // Priority is container, VIN, cattle tag, then generic OCR config. When none
                    // of the four sub-objects exists, the whole "ocrPlugin" object is used as an
                    // OCR config. The cattle tag config is built without reading its JSON.
                    AnylineOcrBaseConfig baseConfig = null;
                    if (containerConfig != null) {
                        baseConfig = new AnylineContainerConfig(containerConfig);
                    } else if (vinConfig != null) {
                        baseConfig = new AnylineVINConfig(vinConfig);
                    } else if (cattleTagConfig != null) {
                        baseConfig = new AnylineCattleTagConfig();
                    } else if (anylineOcrConfig != null) {
                        baseConfig = new AnylineOcrConfig(anylineOcrConfig);
                    } else {
                        baseConfig = new AnylineOcrConfig(ocrConfig);
                    }
                    viewPlugin = new OcrScanViewPlugin(context, baseConfig, scanViewPluginConfig, id);
                } else if (scanConfig.optJSONObject("licensePlatePlugin") != null) {
                    viewPlugin = new LicensePlateScanViewPlugin(context, scanViewPluginConfig, id);
                    JSONObject licensePlatePlugin = scanConfig.optJSONObject("licensePlatePlugin");
                    if (licensePlatePlugin != null) {
                        String scanMode = licensePlatePlugin.optString("scanMode");
                        JSONObject validationRegex = licensePlatePlugin.optJSONObject("validationRegex");
                        // lookup can return null for an empty or unrecognised mode; in that case
                        // the plugin keeps its own scan mode.
                        LicensePlateScanMode licensePlateScanMode = LicensePlateScanMode.lookup(scanMode);
                        // The cast relies on a license plate view plugin holding a
                        // LicensePlateScanPlugin.
                        LicensePlateScanPlugin scanPlugin = (LicensePlateScanPlugin) viewPlugin.scanPlugin;
                        if (licensePlateScanMode != null) {
                            scanPlugin.setScanMode(licensePlateScanMode);
                        }
                        if (validationRegex != null) {
                            // The regex object is converted to a map by the plugin class's static
                            // helper before it is set.
                            scanPlugin.setValidationRegex(LicensePlateScanPlugin.getMapFromJsonObject(validationRegex));
                        }
                    }
                } else if (scanConfig.optJSONObject("idPlugin") != null) {
                    JSONObject jsonobjectIdPlugin = scanConfig.optJSONObject("idPlugin");
                    JSONObject jsonObjectMrz = jsonobjectIdPlugin.optJSONObject("mrzConfig");
                    JSONObject jsonObjectUniversal = jsonobjectIdPlugin.optJSONObject("universalIdConfig");
                    JSONObject jsonObjectTemplate = jsonobjectIdPlugin.optJSONObject("templateConfig");
                    JSONObject jsonObjectPermission = jsonobjectIdPlugin.optJSONObject("japaneseLandingPermissionConfig");
                    JSONObject jsonObjectVehicleRegistrationCertificate = jsonobjectIdPlugin.optJSONObject("vehicleRegistrationCertificateConfig");

                    // Sub-configs are tried in the order MRZ, universal ID, template, Japanese
                    // landing permission, vehicle registration certificate. Only the first one
                    // present is used, and with none of them no view plugin is built.
                    if (jsonObjectMrz != null && !jsonObjectMrz.toString().equals("")) {
                        MrzConfig idConfig = new MrzConfig();
                        if (!jsonObjectMrz.toString().equals("")) {
                            // optInt gives 0 for a missing key, and 0 is treated as unset below,
                            // so the MrzConfig default stays.
                            int minConfidence = jsonObjectMrz.optInt("minConfidence");
                            JSONObject jsonObjectMrzFieldScanOptions = jsonObjectMrz.optJSONObject("mrzFieldScanOptions");
                            JSONObject jsonObjectMrzFieldConfidences = jsonObjectMrz.optJSONObject("mrzMinFieldConfidences");
                            if (jsonObjectMrzFieldScanOptions != null && !jsonObjectMrzFieldScanOptions.toString().equals("")) {
                                MrzFieldScanOptions jsonMrzFieldScanOptions = new MrzFieldScanOptions();
                                // Field scan options and field confidences are each filled from
                                // their JSON object by a static helper and set only when that
                                // object exists.
                                IDFieldScanOptions.initDictionaryStartVariableFromJsonObject(context, jsonObjectMrzFieldScanOptions, jsonMrzFieldScanOptions);
                                idConfig.setIdFieldScanOptions(jsonMrzFieldScanOptions);
                            }
                            if (jsonObjectMrzFieldConfidences != null && !jsonObjectMrzFieldConfidences.toString().equals("")) {
                                MrzFieldConfidences jsonMrzFieldConfidences = new MrzFieldConfidences();
                                IDFieldConfidences.initDictionaryStartVariableFromJsonObject(context, jsonObjectMrzFieldConfidences, jsonMrzFieldConfidences);
                                idConfig.setIdMinFieldConfidences(jsonMrzFieldConfidences);
                            }
                            if (minConfidence != 0) {
                                idConfig.setMinConfidence(minConfidence);
                            }
                        }
                        // These three flags are only ever switched on; false or a missing key
                        // leaves the MrzConfig defaults unchanged.
                        if (jsonObjectMrz.optBoolean("strictMode")) {
                            idConfig.setStrictMode(true);
                        }
                        if (jsonObjectMrz.optBoolean("faceDetection")) {
                            idConfig.enableFaceDetection(true);
                        }
                        if (jsonObjectMrz.optBoolean("cropAndTransformID")) {
                            idConfig.setCropAndTransformID(true);
                        }

                        viewPlugin = new IdScanViewPlugin(context, scanViewPluginConfig, idConfig, id);
                    } else if (jsonObjectUniversal != null && !jsonObjectUniversal.toString().equals("")) {
                        IdConfig<Map<String, UniversalIdFieldConfidences>, Map<String, UniversalIdFieldScanOptions>> idConfig = new UniversalIdConfig(jsonObjectUniversal);
                        // Face detection is the only flag read here; the whole universal object is
                        // passed to the UniversalIdConfig constructor.
                        if (jsonObjectUniversal.optBoolean("faceDetection")) {
                            idConfig.enableFaceDetection(true);
                        }
                        viewPlugin = new IdScanViewPlugin(context, scanViewPluginConfig, idConfig, id);
                    } else if (jsonObjectTemplate != null && !jsonObjectTemplate.toString().equals("")) {
                        TemplateConfig idConfig = new TemplateConfig(jsonObjectTemplate);
                        viewPlugin = new IdScanViewPlugin(context, scanViewPluginConfig, idConfig, id);
                    } else if (jsonObjectPermission != null && !jsonObjectPermission.toString().equals("")) {
                        JapaneseLandingPermissionConfig idConfig = new JapaneseLandingPermissionConfig(jsonObjectPermission);
                        viewPlugin = new IdScanViewPlugin(context, scanViewPluginConfig, idConfig, id);
                    } else if (jsonObjectVehicleRegistrationCertificate != null && !jsonObjectVehicleRegistrationCertificate.toString().equals("")) {
                        VehicleRegistrationCertificateConfig idConfig = new VehicleRegistrationCertificateConfig(jsonObjectVehicleRegistrationCertificate);
                        viewPlugin = new IdScanViewPlugin(context, scanViewPluginConfig, idConfig, id);
                    }
                } else if (scanConfig.optJSONObject("documentPlugin") != null) {
                    JSONObject docConfig = scanConfig.optJSONObject("documentPlugin");
                    viewPlugin = new DocumentScanViewPlugin(context, scanViewPluginConfig, id);
                    // optDouble gives NaN for a missing key, so the 0 and NaN checks together keep
                    // the plugin's default ratio unless a real non-zero number is given.
                    if (docConfig.optDouble("documentRatios") != 0 && !Double.valueOf(docConfig.optDouble("documentRatios")).isNaN()) {
                        ((DocumentScanPlugin) viewPlugin.scanPlugin).setDocumentRatios(docConfig.optDouble("documentRatios"));
                    }
                    // Same 0 and NaN test as for the document ratios.
                    if (docConfig.optDouble("maxDocumentRatioDeviation") != 0 && !Double.valueOf(docConfig.optDouble("maxDocumentRatioDeviation")).isNaN()) {
                        ((DocumentScanPlugin) viewPlugin.scanPlugin).setMaxDocumentRatioDeviation(docConfig.optDouble("maxDocumentRatioDeviation"));
                    }
                    // Set only when true, so false and a missing key leave the default.
                    if (docConfig.optBoolean("postProcessingEnabled")) {
                        ((DocumentScanPlugin) viewPlugin.scanPlugin).setPostProcessingEnabled(docConfig.optBoolean("postProcessingEnabled"));
                    }
                    // Width and height are read with optDouble, so a missing one is passed on as
                    // NaN.
                    if (docConfig.optJSONObject("maxOutputResolution") != null) {
                        ((DocumentScanPlugin) viewPlugin.scanPlugin).setMaxDocumentOutputResolution(docConfig.optJSONObject("maxOutputResolution").optDouble("width"), docConfig.optJSONObject("maxOutputResolution").optDouble("height"));
                    }

                } else if (scanConfig.optJSONObject("barcodePlugin") != null) {
                    // An empty or missing "barcodeFormatOptions" array builds the view plugin
                    // without setting any formats.
                    JSONArray barcodeConfig = scanConfig.optJSONObject("barcodePlugin").optJSONArray("barcodeFormatOptions");
                    if (barcodeConfig != null && barcodeConfig.length() != 0) {
                        // One slot per entry; each slot is filled in the loop, or the loop throws
                        // before the view plugin is created.
                        BarcodeFormat[] array = new BarcodeFormat[barcodeConfig.length()];
                        for (int index = 0; index < barcodeConfig.length(); index++) {
                            try {
                                // Each entry's text must equal a BarcodeFormat constant name
                                // exactly; any failure becomes an IllegalArgumentException naming
                                // the entry, which the outer catch logs and wraps.
                                BarcodeFormat format = BarcodeFormat.valueOf(barcodeConfig.get(index).toString());
                                array[index] = format;
                            } catch (Exception e) {
                                throw new IllegalArgumentException("The barcode format is wrong " + barcodeConfig.get(index).toString());
                            }
                        }
                        viewPlugin = new BarcodeScanViewPlugin(context, scanViewPluginConfig, id);
                        ((BarcodeScanPlugin) viewPlugin.scanPlugin).setBarcodeFormats(array);
                    } else {
                        viewPlugin = new BarcodeScanViewPlugin(context, scanViewPluginConfig, id);
                    }
                } else if (scanConfig.optJSONObject("meterPlugin") != null) {
                    JSONObject meterConfig = scanConfig.optJSONObject("meterPlugin");
                    MeterScanViewPlugin meterViewPlugin = new MeterScanViewPlugin(context, scanViewPluginConfig, id);
                    viewPlugin = meterViewPlugin;
                    // Always non-null here, because this branch was entered on the same key.
                    if (meterConfig != null) {
                        String scanMode = meterConfig.optString("scanMode");
                        if (scanMode != null && !scanMode.isEmpty()) {
                            // valueOf throws IllegalArgumentException for a name that is not a
                            // MeterScanMode constant; an empty string, including the one optString
                            // gives for a missing key, skips the call.
                            meterViewPlugin.setScanMode(MeterScanMode.valueOf(scanMode));
                        }
                        // The serial number regex and the character whitelist are each set only
                        // when non-empty.
                        String regex = meterConfig.optString("serialNumberValidationRegex");
                        if (regex != null && !regex.isEmpty()) {
                            ((MeterScanPlugin) viewPlugin.scanPlugin).setSerialNumberValidationRegex(regex);
                        }
                        String whiteList = meterConfig.optString("serialNumberCharWhitelist");
                        if (whiteList != null && !whiteList.isEmpty()) {
                            ((MeterScanPlugin) viewPlugin.scanPlugin).setSerialNumberCharWhitelist(whiteList);
                        }
                    }
                } else {
                    // Reached when "plugin" has none of the known keys; the outer catch logs this
                    // and rethrows it wrapped.
                    throw new IllegalArgumentException("Incompatible scanPlugin set");
                }
                // Applied after whichever type branch ran, to the chosen view plugin's scan
                // plugin.
                if (scanConfig.optBoolean("enableFullFrameScanning")) {
                    viewPlugin.getScanPlugin().enableFullFrameScanning();
                }
            }
            return viewPlugin;
        } catch (RuntimeException e) {
            Log.d(JsonParser.class.getName(), "Invalid JSON File" + e.getMessage());
            // Callers receive a RuntimeException whose cause is the original exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads the static scanViewPluginConfig, so it only works when called from parseViewPlugin
     * after that field was set. Tire configs are tried in the order TIN, tire size, commercial
     * tire ID. With none present it throws a RuntimeException, which parseViewPlugin logs and
     * rewraps.
     */
    private static AbstractScanViewPlugin parseTirePlugin(Context context, String id, JSONObject config) throws JSONException {
        TireBaseConfig tireConfig = null;
        JSONObject tirePlugin = config.optJSONObject("tirePlugin");
        JSONObject tinConfig = tirePlugin.optJSONObject("tinConfig");
        JSONObject tireSizeConfig = tirePlugin.optJSONObject("tireSizeConfig");
        JSONObject commercialTireIdConfig = tirePlugin.optJSONObject("commercialTireIdConfig");
        if (tinConfig != null) {
            tireConfig = new TINConfig(tinConfig);
        } else if (tireSizeConfig != null) {
            tireConfig = new TireSizeConfig(tireSizeConfig);
        } else if (commercialTireIdConfig != null) {
            tireConfig = new CommercialTireIdConfig(commercialTireIdConfig);
        } else {
            throw new RuntimeException("No valid Tire Config was informed. Please check your JSON config file.");
        }
        return new TireScanViewPlugin(context, tireConfig, scanViewPluginConfig, id);
    }

}
