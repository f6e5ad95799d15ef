package ro.galsato.agentia;

public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String APPLICATION_ID = "ro.galsato.agentia";

    public static final String FLAVOR = "prod";

    public static final int VERSION_CODE = 138;

    public static final String VERSION_NAME = "2.0.23";

    public static final String BASE_URL = System.getProperty("galsato.baseUrl", "https://api.example/myservices/");

    public static final String SAP_SERVICES_BASE_URL = BASE_URL.replace("/myservices/", "/sapservices/v2");
}
