package app.api;

/**
 * Endpoints of the report, card, deposit and seller screens: full URLs under the app's host. ApiClient points them at the base-URL setting when it is set,
 * so the stand-in server serves the paths below. A value ending in "/" is a prefix the caller completes.
 */
public final class ApiUrls {

    private ApiUrls() {
    }

    public static final String CARD_HISTORY_URL = "https://login.portal.example/api/card-history";
    public static final String CARD_PRICE_LIST_URL = "https://login.portal.example/api/card-price-list";
    public static final String CASH_COLLECTION_HOME_URL = "https://login.portal.example/api/cash-collection-home";
    public static final String CASH_DEPOSIT_REPORT = "https://login.portal.example/api/cash-deposit-report";
    public static final String CASH_DEPOSIT_URL = "https://login.portal.example/api/cash-deposit";
    public static final String CASH_WITHDRAWAL_URL = "https://login.portal.example/api/cash-withdrawal";
    public static final String CHECK_PAYOUT_STATUS_URL = "https://login.portal.example/api/check-payout-status/";
    public static final String CHECK_STATUS = "https://login.portal.example/api/check-status";
    public static final String CHECK_STATUS_URL = "https://login.portal.example/api/check-status";
    public static final String CHIP_LIST_URL = "https://login.portal.example/api/chip-list/";
    public static final String DEPOSIT_URL = "https://login.portal.example/api/deposit";
    public static final String DOCUMENT_VERIFICATION_URL = "https://login.portal.example/api/document-verification";
    public static final String GENERATE_POLICY_URL = "https://login.portal.example/api/generate-policy";
    public static final String GST_DETAIL_URL = "https://login.portal.example/api/gst-detail/";
    public static final String MAKE_DEPOSIT_URL = "https://login.portal.example/api/make-deposit";
    public static final String MOBILE_SEARCH = "https://login.portal.example/api/mobile-search?";
    public static final String ONLINE_SELLER_REPORT_URL = "https://login.portal.example/api/online-seller-report";
    public static final String ONLINE_SELLER_URL = "https://login.portal.example/api/online-seller/";
    public static final String ORDER_CARD_CONFIRM_URL = "https://login.portal.example/api/order-card-confirm";
    public static final String OTT_SUBSCRIPTION_REPORT_URL = "https://login.portal.example/api/ott-subscription-report";
    public static final String PAYTM_TRANSACTIONS_URL_PREFIX = "https://login.portal.example/api/paytm-transactions/";
    public static final String PAYTM_TRANSACTIONS_URL_SUFFIX = "/paytm-transactions-list";
    public static final String PINCODE_URL = "https://login.portal.example/api/pincode/";
    public static final String PRODUCTS_URL = "https://login.portal.example/api/products";
    public static final String RECHARGE_URL = "https://login.portal.example/api/recharge";
    public static final String REGISTRATION_URL = "https://login.portal.example/api/registration";
    public static final String REMINDERS_URL = "https://login.portal.example/api/reminders";
    public static final String RESET_PASSWORD_OTP = "https://login.portal.example/api/reset-password-otp";
    public static final String RESET_PIN_URL = "https://login.portal.example/api/reset-pin";
    public static final String REWARD_LIBRARY_ORDERS = "https://login.portal.example/api/reward-library-orders";
    public static final String REWARD_LIBRARY_URL = "https://login.portal.example/api/reward-library";
    public static final String SELLER_REGISTRATION_URL = "https://login.portal.example/api/seller-registration";
    public static final String SEND_OTP_URL = "https://login.portal.example/api/send-otp";
    public static final String STATUS_URL = "https://login.portal.example/api/status/";
    public static final String SUPPORT_REPORTS_URL = "https://login.portal.example/api/support-reports";
    public static final String TRANSACTION_RECEIPT_URL = "https://login.portal.example/api/transaction-receipt/";
    public static final String TRANSACTION_STATUS_URL = "https://login.portal.example/api/transaction-status";
    public static final String UPDATE_KYC_STATUS_URL = "https://login.portal.example/api/update-kyc-status";
    public static final String UPLOAD_DOCUMENT_URL = "https://login.portal.example/api/upload-document/";
    public static final String USER_AUTHENTICATION_URL = "https://login.portal.example/api/user-authentication";
    public static final String USER_DETAILS_URL = "https://login.portal.example/api/user-details/";
    public static final String VERIFY_OTP_URL = "https://login.portal.example/api/verify-otp";
    public static final String VIRTUAL_ACCOUNT_DETAILS = "https://login.portal.example/api/virtual-account-details";
    public static final String VIRTUAL_ACCOUNT_STATUS = "https://login.portal.example/api/virtual-account-status";
    public static final String WALLET_TO_BANK_URL = "https://login.portal.example/api/wallet-to-bank";
    public static final String cardInfoUrl = "https://login.portal.example/api/card-info";
    public static final String checkStatusUrl = "https://login.portal.example/api/check-status/";
    public static final String claimUrl = "https://login.portal.example/api/claim/";
    public static final String complaintUrl = "https://login.portal.example/api/complaint";
    public static final String pinResetUrl = "https://login.portal.example/api/pin-reset";
    public static final String signUpOtpUrl = "https://login.portal.example/api/sign-up-otp";
    public static final String supportReportsUrl = "https://login.portal.example/api/support-reports";
    public static final String updateCardStatusUrl = "https://login.portal.example/api/update-card-status";
    public static final String verifyOtpUrl = "https://login.portal.example/api/verify-otp";
}
