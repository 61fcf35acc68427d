package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login session, kept in SharedPreferences: tokens, the random key sent as x-data-enc-cred, user id,
 * language and flags. Constructing it (with any Context) opens the preferences; the members are static,
 * as the callers read them right after "new SessionManager(context)".
 */
public class SessionManager {

    public static final String PREFS_NAME = "lorvitor_session";
    static final String KEY_ACCESS_TOKEN = "access_token";
    static final String KEY_REFRESH_TOKEN = "refresh_token";
    static final String KEY_RANDOM = "random";
    static final String KEY_USER_ID = "user_id";
    static final String KEY_USER_KEY = "user_key";
    static final String KEY_LANGUAGE = "lang_flag";
    static final String KEY_LOGGED_IN = "is_logged_in";
    static final String KEY_LOGIN_STATE = "login_state";
    static final String KEY_PROFILE = "user_profile";
    static final String KEY_GATEWAY = "gateway_key";

    public static SharedPreferences sharedPreferences;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    public SessionManager(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences = sharedPreferences;
        editor = sharedPreferences.edit();
    }

    /** Kept for the callers that call it after construction; the constructor has opened the preferences. */
    public static void init() {
    }

    public static void initialize() {
    }

    private static void put(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    private static String get(String key) {
        return sharedPreferences.getString(key, "");
    }

    public static void saveAccessToken(String token) {
        put(KEY_ACCESS_TOKEN, token);
    }

    public static void saveToken(String token) {
        saveAccessToken(token);
    }

    public static void setAccessToken(String token) {
        saveAccessToken(token);
    }

    public static String getAccessToken() {
        return get(KEY_ACCESS_TOKEN);
    }

    public static String getToken() {
        return getAccessToken();
    }

    public static String getAuthToken() {
        return getAccessToken();
    }

    public static String getUserToken() {
        return getAccessToken();
    }

    public static void saveRefreshToken(String token) {
        put(KEY_REFRESH_TOKEN, token);
    }

    public static void setRefreshToken(String token) {
        saveRefreshToken(token);
    }

    public static String getRefreshToken() {
        return get(KEY_REFRESH_TOKEN);
    }

    /** The random key of the login answer, sent as the x-data-enc-cred header. */
    public static void saveRandom(String random) {
        put(KEY_RANDOM, random);
    }

    public static void saveRandomKey(String random) {
        saveRandom(random);
    }

    public static String getEncCred() {
        return get(KEY_RANDOM);
    }

    public static String getEncryptedCredentials() {
        return getEncCred();
    }

    public static String getEncryptedCredential() {
        return getEncCred();
    }

    public static String getEncCredential() {
        return getEncCred();
    }

    public static String getXDataCred() {
        return getEncCred();
    }

    public static void saveUserId(String userId) {
        put(KEY_USER_ID, userId);
    }

    public static String getUserId() {
        return get(KEY_USER_ID);
    }

    public static void saveUserKey(String key) {
        put(KEY_USER_KEY, key);
    }

    public static void saveLanguage(String language, Context context) {
        new SessionManager(context);
        put(KEY_LANGUAGE, language);
    }

    public static String getLanguage() {
        return get(KEY_LANGUAGE);
    }

    /** Remembers the group name of the home's quick actions for a language. */
    public static void saveGroupName(String group, String language, Context context) {
        new SessionManager(context);
        put("group_name_" + language, group);
    }

    public static void setLoggedIn(boolean loggedIn) {
        editor.putBoolean(KEY_LOGGED_IN, loggedIn);
        editor.commit();
    }

    public static boolean isLoggedIn() {
        return sharedPreferences.getBoolean(KEY_LOGGED_IN, false);
    }

    public static void setLoginState(int state) {
        editor.putInt(KEY_LOGIN_STATE, state);
        editor.commit();
    }

    /** The payment-gateway key that the top-up screen stores. */
    public static String getRazorpayKey() {
        return get(KEY_GATEWAY);
    }

    public static String getApiKey() {
        return getRazorpayKey();
    }

    /** The stored profile (Base64 of its JSON; ResponseParser.decode reads it). */
    public static String getProfile() {
        return get(KEY_PROFILE);
    }

    public static String getProfileData() {
        return getProfile();
    }

    public static String getUserData() {
        return getProfile();
    }

    public static String getUserDetails() {
        return getProfile();
    }

    public static String getBusinessName() {
        return get("business_name");
    }

    public static String getBusinessAddress() {
        return get("business_address");
    }

    private static void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public static void setAepsFlag(int flag) {
        putInt("KEY_AEPS_FLAG", flag);
    }

    public static int getAepsFlag() {
        return sharedPreferences.getInt("KEY_AEPS_FLAG", -1);
    }

    public static void setQrFlag(int flag) {
        putInt("KEY_QR_FLAG", flag);
    }

    public static int getQrFlag() {
        return sharedPreferences.getInt("KEY_QR_FLAG", -1);
    }

    public static void setAdharPayFlag(int flag) {
        putInt("KEY_ADHAR_PAY_FLAG", flag);
    }
}
