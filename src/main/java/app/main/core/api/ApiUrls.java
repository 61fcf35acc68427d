package app.main.core.api;

/**
 * Endpoints of the home screen: full URLs under the app's host. ApiClient points them at the base-URL setting when it is set,
 * so the stand-in server serves the paths below. A value ending in "/" is a prefix the caller completes.
 */
public final class ApiUrls {

    private ApiUrls() {
    }

    public static final String AADHAAR_PAY_KYC_URL = "https://login.portal.example/api/aadhaar-pay-kyc";
    public static final String CHANNEL_URL = "https://login.portal.example/api/channel/";
    public static final String MATM_SERVICE_ACCESS_URL = "https://login.portal.example/api/matm-service-access";
    public static final String USER_PROFILE_URL = "https://login.portal.example/api/user-profile/";
    public static final String USER_SERVICE_ACCESS_URL = "https://login.portal.example/api/user-service-access";
}
