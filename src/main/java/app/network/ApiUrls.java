package app.network;

/**
 * Endpoints of the recharge, saving and wallet-report screens: full URLs under the app's host. ApiClient points them at the base-URL setting when it is set,
 * so the stand-in server serves the paths below. A value ending in "/" is a prefix the caller completes.
 */
public final class ApiUrls {

    private ApiUrls() {
    }

    public static final String CHECK_STATUS = "https://login.portal.example/api/check-status";
    public static final String CHECK_STATUS_URL = "https://login.portal.example/api/check-status";
    public static final String RECHARGE_INFO_URL = "https://login.portal.example/api/recharge-info/";
    public static final String SAVING_ACCOUNT_URL = "https://login.portal.example/api/saving-account";
    public static final String WALLET_REPORT_URL = "https://login.portal.example/api/wallet-report";
    public static final String rechargeUrl = "https://login.portal.example/api/recharge";
    public static final String reportUrl = "https://login.portal.example/api/report";
}
