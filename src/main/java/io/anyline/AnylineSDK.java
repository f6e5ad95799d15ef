/*
 * Loads the native libraries once when the class is first used. init then hands the license key,
 * the app's files directory and its package name to PublicLicense, and turns any failure into a
 * LicenseException. TRAINER_ENVIRONMENT picks one of three trainer endpoints and defaults to
 * production.
 */
package io.anyline;

import android.content.Context;

import at.bravalia.anyline.core.LicenseException;
import at.bravalia.anyline.core.PublicLicense;
import at.bravalia.anyline.core.exception_error_codes;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Used to set the license and do a first initialization of the SDK.
 */
public class AnylineSDK {

    /**
     * Public and mutable, so a caller can switch the trainer endpoint; it starts as production.
     */
    public static TrainerEnvironment TRAINER_ENVIRONMENT = TrainerEnvironment.TRAINER_PRODUCTION;

    static {
        // Runs once, when the class is initialised, so both native libraries are loaded before
        // init first calls into PublicLicense.
        System.loadLibrary("opencv_java3_al");
        System.loadLibrary("anylineCore");
    }

    /**
     * Sets the license and initializes the SDK.
     *
     * @param licenseKey the license key
     * @param context the context
     * @throws LicenseException if the license cannot be verified
     */
    public static void init(String licenseKey, Context context) throws LicenseException {
        // The absolute path of the app's private files directory is passed to the license as its
        // storage path.
        String path = context.getFilesDir().getAbsolutePath();
        try {
            PublicLicense.init(licenseKey, path, context.getPackageName(), ChunkedStringBuilder.build());
        } catch (LicenseException e) {
            // Rewraps a license failure with the same error code and reason.
            throw new LicenseException(e.errorCode(), e.reason());
        } catch (Exception e) {
            // Any other exception becomes the LicenseNotInitialized code, with its name as the
            // reason.
            throw new LicenseException(exception_error_codes.LicenseNotInitialized.swigValue(), exception_error_codes.LicenseNotInitialized.toString());
        }
    }

    public enum TrainerEnvironment {
        TRAINER_STAGING("https://trainer-api-staging.scanner.example"),
        TRAINER_TEST("https://trainer-api-test.scanner.example"),
        TRAINER_PRODUCTION("https://trainer-api.scanner.example");

        public String getUrl() {
            return url;
        }

        private final String url;

        TrainerEnvironment(String url) {
            this.url = url;
        }

        private static final Map<String, TrainerEnvironment> urlToEnvironment;

        static {
            // Filled once, when the enum initialises, with each constant keyed by its URL, then
            // wrapped as unmodifiable.
            Map<String, TrainerEnvironment> map = new ConcurrentHashMap<>();
            for (TrainerEnvironment env : values()) {
                map.put(env.getUrl(), env);
            }
            urlToEnvironment = Collections.unmodifiableMap(map);
        }
    }

}
