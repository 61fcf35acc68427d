package app.util;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the server's JSON answers. The shape it reads (the stand-in server answers in it):
 * <pre>
 *   success: {"status": 200, "message": "...", "data": {...} | [...] | "..."}
 *            (status may also be true or "success"; service endpoints may answer
 *            {"service_response_code": 200, "service_response_data": {...}, "message": "..."})
 *   error:   {"status": 400..599 | false, "message": "why"}   (any HTTP status)
 * </pre>
 * isSuccess and its other names: the answer is a JSON object whose status (or service_response_code) is
 * 200, true or "success". getErrorMessage, getMessage and their other names: "message" (else "msg",
 * "error", "description"). Named values (token, refresh_token, random, user_id, amount, balance,
 * transaction_id, url, ...) are looked up in data.credentials, data, service_response_data and then the
 * root, under snake_case or camelCase keys. List parsers read the array in data (or data.items / list /
 * records / transactions, else the first array in data); each item is read with Gson, so its JSON keys are
 * the item model's field names (e.g. {"complaintId": "C1", "status": "Open"} for app.model.ComplaintItem).
 * The two-argument parseTransactions keeps the items whose "provider" is the one asked for. A malformed
 * answer is not a success, its error message is null and its lists are empty.
 */
public class ResponseParser {

    private static final Gson GSON = new Gson();

    protected ResponseParser() {
    }

    // ---- the shape -------------------------------------------------------------------------------

    static JSONObject root(String body) {
        if (body == null) return null;
        String text = body.trim();
        if (!text.startsWith("{")) return null;
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    static boolean isOk(Object status) {
        if (status instanceof Boolean) return (Boolean) status;
        if (status instanceof Number) return ((Number) status).intValue() == 200;
        if (status instanceof String) {
            String s = ((String) status).trim();
            return s.equals("200") || s.equalsIgnoreCase("success") || s.equalsIgnoreCase("true");
        }
        return false;
    }

    /** The objects where named values are looked up, most specific first. */
    private static ArrayList<JSONObject> scopes(String body) {
        ArrayList<JSONObject> scopes = new ArrayList<>();
        JSONObject root = root(body);
        if (root == null) return scopes;
        for (String key : new String[]{"data", "service_response_data"}) {
            JSONObject inner = root.optJSONObject(key);
            if (inner != null) {
                JSONObject credentials = inner.optJSONObject("credentials");
                if (credentials != null) scopes.add(credentials);
                scopes.add(inner);
            }
        }
        scopes.add(root);
        return scopes;
    }

    /** The first value under any of keys (each tried as given, snake_case and camelCase), or null. */
    static Object find(String body, String... keys) {
        for (JSONObject scope : scopes(body)) {
            for (String key : keys) {
                for (String name : new String[]{key, snake(key), camel(key)}) {
                    if (scope.has(name) && !scope.isNull(name)) return scope.opt(name);
                }
            }
        }
        return null;
    }

    private static String snake(String key) {
        return key.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    private static String camel(String key) {
        StringBuilder out = new StringBuilder();
        boolean up = false;
        for (char c : key.toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                out.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return out.toString();
    }

    /** The named value (see the top of this class) as text, or null. */
    public static String text(String body, String... keys) {
        Object value = find(body, keys);
        return value == null ? null : String.valueOf(value);
    }

    static Boolean bool(String body, String... keys) {
        Object value = find(body, keys);
        if (value == null) return null;
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        String s = String.valueOf(value).trim();
        return s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("yes");
    }

    static int number(String body, String... keys) {
        Object value = find(body, keys);
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The answer's payload as text: data (or service_response_data), objects and arrays as JSON. */
    static String payload(String body) {
        JSONObject root = root(body);
        if (root == null) return null;
        Object data = root.has("data") ? root.opt("data") : root.opt("service_response_data");
        return data == null || data == JSONObject.NULL ? null : String.valueOf(data);
    }

    /** The answer's list: data when it is an array, else the first array inside data, else a root array. */
    static JSONArray array(String body) {
        if (body != null && body.trim().startsWith("[")) {
            try {
                return new JSONArray(body.trim());
            } catch (JSONException e) {
                return null;
            }
        }
        JSONObject root = root(body);
        if (root == null) return null;
        for (String key : new String[]{"data", "service_response_data"}) {
            Object data = root.opt(key);
            if (data instanceof JSONArray) return (JSONArray) data;
            if (data instanceof JSONObject) {
                JSONObject inner = (JSONObject) data;
                for (String name : new String[]{"items", "list", "records", "transactions", "data"}) {
                    if (inner.optJSONArray(name) != null) return inner.optJSONArray(name);
                }
                java.util.Iterator<String> names = inner.keys();
                while (names.hasNext()) {
                    JSONArray found = inner.optJSONArray(names.next());
                    if (found != null) return found;
                }
            }
        }
        return null;
    }

    /** The answer's list as items of type (JSON keys = field names); empty when there is none. */
    public static <T> ArrayList<T> list(String body, Class<T> type) {
        JSONArray array = array(body);
        if (array == null) return new ArrayList<>();
        ArrayList<T> items = GSON.fromJson(array.toString(), TypeToken.getParameterized(ArrayList.class, type).getType());
        return items == null ? new ArrayList<>() : items;
    }

    /** The array under key (in data, else the root) as items of type; empty when there is none. */
    public static <T> ArrayList<T> list(String body, String key, Class<T> type) {
        Object array = find(body, key);
        if (!(array instanceof JSONArray)) return new ArrayList<>();
        ArrayList<T> items = GSON.fromJson(array.toString(), TypeToken.getParameterized(ArrayList.class, type).getType());
        return items == null ? new ArrayList<>() : items;
    }

    /** data as one object of type, or null. */
    public static <T> T object(String body, Class<T> type) {
        JSONObject root = root(body);
        if (root == null) return null;
        JSONObject data = root.optJSONObject("data");
        if (data == null) data = root.optJSONObject("service_response_data");
        return data == null ? null : GSON.fromJson(data.toString(), type);
    }

    // ---- success -----------------------------------------------------------------------------------

    public static boolean isSuccess(String body) {
        JSONObject root = root(body);
        if (root == null) return false;
        if (root.has("status")) return isOk(root.opt("status"));
        if (root.has("service_response_code")) return isOk(root.opt("service_response_code"));
        return root.has("success") && isOk(root.opt("success"));
    }

    public static boolean isSuccessResponse(String body) {
        return isSuccess(body);
    }

    public static boolean isSuccessful(String body) {
        return isSuccess(body);
    }

    public static boolean isValid(String body) {
        return isSuccess(body);
    }

    public static boolean isValidResponse(String body) {
        return isSuccess(body);
    }

    // ---- messages ----------------------------------------------------------------------------------

    public static String getMessage(String body) {
        JSONObject root = root(body);
        if (root == null) return null;
        for (String key : new String[]{"message", "msg", "error", "description"}) {
            Object value = root.opt(key);
            if (value instanceof String && !((String) value).isEmpty()) return (String) value;
            if (value instanceof JSONObject) {
                String inner = ((JSONObject) value).optString("description", ((JSONObject) value).optString("message", null));
                if (inner != null) return inner;
            }
        }
        return text(body, "message");
    }

    public static String getErrorMessage(String body) {
        return getMessage(body);
    }

    public static String parseErrorMessage(String body) {
        return getMessage(body);
    }

    public static String parseError(String body) {
        return getMessage(body);
    }

    public static String getError(String body) {
        return getMessage(body);
    }

    public static String getFailureMessage(String body) {
        return getMessage(body);
    }

    public static String extractMessage(String body) {
        return getMessage(body);
    }

    public static String getSuccessMessage(String body) {
        return getMessage(body);
    }

    public static String getStatusMessage(String body) {
        return getMessage(body);
    }

    public static String getResponseMessage(String body) {
        return getMessage(body);
    }

    public static String parseMessage(String body) {
        return getMessage(body);
    }

    public static String parseJsonMessage(String body) {
        return getMessage(body);
    }

    /** A longer explanation of an error: description (or error_description), else the message. */
    public static String getDescription(String body) {
        String description = text(body, "description", "error_description");
        return description != null ? description : getMessage(body);
    }

    public static String getErrorDescription(String body) {
        return getDescription(body);
    }

    /** The message of an answer that callers only log; returned for them to use. */
    public static String showError(String body) {
        String message = getMessage(body);
        android.util.Log.e("ResponseParser", "error: " + message);
        return message;
    }

    public static String showErrorMessage(String body) {
        return showError(body);
    }

    public static String showFailure(String body) {
        return showError(body);
    }

    public static String showServerMessage(String body) {
        return showError(body);
    }

    public static String handleError(String body) {
        return showError(body);
    }

    public static String handleFailure(String body) {
        return showError(body);
    }

    public static String handleUploadResponse(String body) {
        return isSuccess(body) ? getMessage(body) : showError(body);
    }

    public static String processResponse(String body) {
        return isSuccess(body) ? payload(body) : showError(body);
    }

    // ---- the payload -------------------------------------------------------------------------------

    public static String getData(String body) {
        return payload(body);
    }

    public static String extractData(String body) {
        return payload(body);
    }

    public static String getResponseData(String body) {
        return payload(body);
    }

    public static String parseData(String body) {
        return payload(body);
    }

    public static String parseResponseData(String body) {
        return payload(body);
    }

    public static String getDataValue(String body) {
        return payload(body);
    }

    /** Text sent Base64-encoded (e.g. the stored profile), decoded as UTF-8. */
    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    // ---- named values ------------------------------------------------------------------------------

    public static String getAccessToken(String body) {
        return text(body, "access_token", "token");
    }

    public static String getToken(String body) {
        return text(body, "token", "access_token");
    }

    public static String getRefreshToken(String body) {
        return text(body, "refresh_token");
    }

    public static String getRandomKey(String body) {
        return text(body, "random", "random_key");
    }

    public static String getUserId(String body) {
        return text(body, "user_id", "id");
    }

    public static String getAmount(String body) {
        return text(body, "amount");
    }

    public static String parseAmount(String body) {
        return getAmount(body);
    }

    public static Double getBalance(String body) {
        Object value = find(body, "balance", "wallet_balance");
        if (value instanceof Number) return ((Number) value).doubleValue();
        try {
            return value == null ? null : Double.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String getTransactionId(String body) {
        return text(body, "transaction_id", "txn_id");
    }

    public static String getRrn(String body) {
        return text(body, "rrn", "bank_rrn");
    }

    public static String getTitle(String body) {
        return text(body, "title");
    }

    public static String getUrl(String body) {
        return text(body, "url", "redirect_url", "web_url");
    }

    public static String parseUrl(String body) {
        return getUrl(body);
    }

    public static String getWebUrl(String body) {
        return text(body, "web_url", "url");
    }

    public static String getResponseUrl(String body) {
        return text(body, "response_url", "url");
    }

    public static String getRedirectUrl(String body) {
        return text(body, "redirect_url", "url");
    }

    public static String getDocumentId(String body) {
        return text(body, "document_id", "id");
    }

    public static int getFileId(String body) {
        return number(body, "file_id", "id");
    }

    public static int getId(String body) {
        return number(body, "id");
    }

    public static int parseId(String body) {
        return getId(body);
    }

    /** The status word of a transaction or request (data.status, e.g. "SUCCESS", "PENDING", "FAILED"). */
    public static String getStatus(String body) {
        JSONObject root = root(body);
        if (root == null) return null;
        for (String key : new String[]{"data", "service_response_data"}) {
            JSONObject inner = root.optJSONObject(key);
            if (inner != null && inner.has("status")) return inner.optString("status");
        }
        return root.has("status") ? root.optString("status") : null;
    }

    public static String parseStatus(String body) {
        return getStatus(body);
    }

    public static String parseCreditStatus(String body) {
        return getStatus(body);
    }

    public static boolean isPendingResponse(String body) {
        String status = getStatus(body);
        return status != null && status.equalsIgnoreCase("pending");
    }

    public static boolean isUpdateStatus(String body) {
        Boolean updated = bool(body, "is_updated", "updated");
        return updated != null ? updated : isSuccess(body);
    }

    public static String parseKey(String body) {
        return text(body, "key", "api_key");
    }

    public static String parseVideoPath(String body) {
        return text(body, "video_path", "path");
    }

    public static String parseActionData(String body) {
        return text(body, "action_data");
    }

    public static String parseActionString(String body) {
        return text(body, "action_data", "action");
    }

    // ---- yes/no answers ----------------------------------------------------------------------------

    /**
     * A yes/no flag of a verification answer (data.verified, else data.is_verified, else data.status when
     * it is a boolean); fallback when the answer carries none.
     */
    public static boolean isVerified(String body, boolean fallback) {
        Boolean flag = bool(body, "verified", "is_verified", "is_valid");
        if (flag != null) return flag;
        JSONObject root = root(body);
        JSONObject data = root == null ? null : root.optJSONObject("data");
        if (data != null && data.opt("status") instanceof Boolean) return data.optBoolean("status");
        return fallback;
    }

    public static boolean getStatus(String body, boolean fallback) {
        return isVerified(body, fallback);
    }

    public static boolean hasStatus(String body, boolean fallback) {
        return isVerified(body, fallback);
    }

    public static boolean hasSuccessStatus(String body, boolean fallback) {
        return isVerified(body, fallback);
    }

    public static boolean isResponseValid(String body, boolean fallback) {
        return isVerified(body, fallback);
    }

    public static boolean readStatus(String body, boolean fallback) {
        return isVerified(body, fallback);
    }

    public static boolean getVerificationStatus(String body, boolean fallback) {
        return isVerified(body, fallback);
    }

    public static boolean isOtpVerified(String body, boolean fallback) {
        return isVerified(body, fallback);
    }

    /** data.exists (else the named flag), false when absent. */
    private static Boolean exists(String body, String... keys) {
        Boolean flag = bool(body, keys);
        if (flag == null) flag = bool(body, "exists", "is_exist");
        return flag != null && flag;
    }

    public static Boolean checkEmailExists(String body) {
        return exists(body, "email_exists", "is_email_exist");
    }

    public static Boolean isEmailRegistered(String body) {
        return exists(body, "email_exists", "is_email_exist");
    }

    public static Boolean isEmailTaken(String body) {
        return exists(body, "email_exists", "is_email_exist");
    }

    public static Boolean isMobileRegistered(String body) {
        return exists(body, "mobile_exists", "is_mobile_exist");
    }

    public static Boolean parseMobileExists(String body) {
        return exists(body, "mobile_exists", "is_mobile_exist");
    }

    public static Boolean isUserFound(String body) {
        return exists(body, "user_found", "user_exists");
    }

    public static Boolean isGstRegistered(String body) {
        return exists(body, "gst_registered", "is_gst_registered");
    }

    public static Boolean isPanInvalid(String body) {
        Boolean valid = bool(body, "is_valid", "valid");
        return valid != null && !valid;
    }

    public static Boolean parseBoolean(String body) {
        return exists(body, "value", "result");
    }

    public static Boolean parseInviteCodeValidity(String body) {
        return exists(body, "is_valid", "valid");
    }

    public static boolean isVirtualAccountExist(String body) {
        return exists(body, "virtual_account_exists", "va_exists");
    }

    public static boolean isVirtualAccountExists(String body) {
        return isVirtualAccountExist(body);
    }

    /** Whether the answer carries a list (data is, or holds, an array). */
    public static boolean isArrayResponse(String body) {
        return array(body) != null;
    }

    public static boolean isListResponse(String body) {
        return array(body) != null;
    }

    public static boolean isTransactionList(String body) {
        return array(body) != null;
    }

    // ---- objects -----------------------------------------------------------------------------------

    /** The profile in data, as an instance that reads under every B2bUser name (see app.model.B2bUser). */
    @SuppressWarnings("unchecked")
    public static <U extends app.model.B2bUser> U parseB2bUser(String body) {
        return (U) object(body, lib.app.core.model.B2bUser.class);
    }

    public static <U extends app.model.B2bUser> U parseUserDetail(String body) {
        return parseB2bUser(body);
    }

    // ---- lists ---------------------------------------------------------------------------------------

    /** The service-access entries: [{"serviceId": "12", "provider": "...", "accessible": true}, ...]. */
    public static ArrayList<app.main.core.model.ServiceAccess> parseServiceAccess(String body) {
        return list(body, app.main.core.model.ServiceAccess.class);
    }

    /** The channels of a service: [{"id", "name", "fType", "resendOtpFlag"}, ...]. */
    public static ArrayList<app.main.core.data.model.ChannelInfo> parseChannels(String body) {
        return list(body, app.main.core.data.model.ChannelInfo.class);
    }

    /** The agent's channel registrations: [{"channelId", "status", "statusText", "active"}, ...]. */
    @SuppressWarnings("unchecked")
    public static <T extends app.main.core.data.model.AepsUser> ArrayList<T> parseChannelUsers(String body) {
        return (ArrayList<T>) list(body, app.entity.aeps.AepsUser.class);
    }

    public static <T extends app.main.core.data.model.AepsUser> ArrayList<T> parseEkycList(String body) {
        return parseChannelUsers(body);
    }

    /** The items of provider (an item without a "provider" key belongs to every provider). */
    private static <T> ArrayList<T> providerItems(String body, String provider, Class<?> type) {
        JSONArray all = array(body);
        ArrayList<T> kept = new ArrayList<>();
        if (all == null) return kept;
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.optJSONObject(i);
            if (row == null || (row.has("provider") && !row.optString("provider").equalsIgnoreCase(provider))) continue;
            @SuppressWarnings("unchecked")
            T one = (T) GSON.fromJson(row.toString(), type);
            kept.add(one);
        }
        return kept;
    }

    public static <T> T parseAccountDetails(String body) {
        return (T) object(body, app.model.WalletAccount.class);
    }

    public static <T> ArrayList<T> parseAccounts(String body) {
        return (ArrayList<T>) list(body, app.model.WalletAccount.class);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> parseBankList(String body) {
        return (ArrayList<T>) list(body, app.model.BankDetails.class);
    }

    public static <T> ArrayList<T> parseBanks(String body) {
        return (ArrayList<T>) list(body, app.model.Bank2.class);
    }

    public static <T> ArrayList<T> parseBillTransactions(String body) {
        return (ArrayList<T>) list(body, app.model.CashCollectionInfo.class);
    }

    public static <T> ArrayList<T> parseBillers(String body) {
        return (ArrayList<T>) list(body, app.model.Biller.class);
    }

    public static <T> ArrayList<T> parseCardItems(String body) {
        return (ArrayList<T>) list(body, app.model.ApiMessage.class);
    }

    public static <T> ArrayList<T> parseCardList(String body) {
        return (ArrayList<T>) list(body, app.model.CreditCardTransaction.class);
    }

    public static <T> ArrayList<T> parseCardTransactions(String body) {
        return (ArrayList<T>) list(body, app.model.CreditCardTransaction.class);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> parseCashCollectionList(String body) {
        return (ArrayList<T>) list(body, app.model.CashCollectionReportItem.class);
    }

    public static <T> ArrayList<T> parseCashCollections(String body) {
        return (ArrayList<T>) list(body, app.model.CashCollectionInfo.class);
    }

    public static <T> ArrayList<T> parseCertificates(String body) {
        return (ArrayList<T>) list(body, app.data.Certificate.class);
    }

    public static <T> ArrayList<T> parseChargeInfoList(String body) {
        return (ArrayList<T>) list(body, app.model.ChargeInfo.class);
    }

    public static <T> ArrayList<T> parseChargeList(String body) {
        return (ArrayList<T>) list(body, app.model.ChargeInfo.class);
    }

    public static <T> ArrayList<T> parseCharges(String body) {
        return (ArrayList<T>) list(body, app.model.ChargeInfo.class);
    }

    public static <T> ArrayList<T> parseChips(String body) {
        return (ArrayList<T>) list(body, app.model.ChipItem.class);
    }

    public static <T> ArrayList<T> parseCircles(String body) {
        return (ArrayList<T>) list(body, app.model.Circle.class);
    }

    public static <T> ArrayList<T> parseComplaintData(String body) {
        return (ArrayList<T>) list(body, app.main.core.model.ComplaintType2.class);
    }

    public static <T> ArrayList<T> parseComplaintList(String body) {
        return (ArrayList<T>) list(body, app.main.core.model.IssueType.class);
    }

    public static <T> ArrayList<T> parseComplaintReports(String body) {
        return (ArrayList<T>) list(body, app.model.ComplaintItem.class);
    }

    public static <T> ArrayList<T> parseComplaintTypes(String body) {
        return (ArrayList<T>) list(body, app.main.core.model.IssueType.class);
    }

    public static <T> ArrayList<T> parseComplaints(String body) {
        return (ArrayList<T>) list(body, app.model.ComplaintItem.class);
    }

    public static <T> ArrayList<T> parseDealList(String body) {
        return (ArrayList<T>) list(body, app.data.VideoItem.class);
    }

    public static <T> ArrayList<T> parseDepartments(String body) {
        return (ArrayList<T>) list(body, app.model.Department.class);
    }

    @SuppressWarnings("unchecked")
    public static <T> T parseDetails(String body) {
        return (T) object(body, app.model.TransactionDetails.class);
    }

    public static ArrayList<app.data.DocumentEntry> parseDocuments(String body) {
        return list(body, app.data.DocumentEntry.class);
    }

    public static <T> ArrayList<T> parseDownloads(String body) {
        return (ArrayList<T>) list(body, app.model.DownloadItem.class);
    }

    public static ArrayList<app.model.FamilyDetailChart> parseFamilyDetail1(String body) {
        return list(body, app.model.FamilyDetailChart.class);
    }

    public static ArrayList<app.model.FamilyDetail2> parseFamilyDetail2(String body) {
        return list(body, app.model.FamilyDetail2.class);
    }

    public static <T> ArrayList<T> parseFetchResponse(String body) {
        return (ArrayList<T>) list(body, app.model.ResultItem.class);
    }

    public static ArrayList<app.entity.InsuranceReportItem> parseInsuranceReportItems(String body) {
        return list(body, app.entity.InsuranceReportItem.class);
    }

    public static ArrayList<app.entity.InsuranceTransaction> parseInsuranceTransactions(String body) {
        return list(body, app.entity.InsuranceTransaction.class);
    }

    public static <T> ArrayList<T> parseItemList(String body) {
        return (ArrayList<T>) list(body, app.model.RechargeTransaction.class);
    }

    public static <T> ArrayList<T> parseItems(String body) {
        return (ArrayList<T>) list(body, app.data.ResponseItem.class);
    }

    public static ArrayList<app.model.CashbackItem> parseJoiningCashback(String body) {
        return list(body, app.model.CashbackItem.class);
    }

    public static ArrayList<app.model.KhataAccountItem> parseKhataEntries(String body) {
        return list(body, app.model.KhataAccountItem.class);
    }

    public static ArrayList<app.item.LeaderBoardEntry> parseLeaderBoard(String body) {
        return list(body, app.item.LeaderBoardEntry.class);
    }

    public static ArrayList<app.data.LedgerEntry> parseLedger(String body) {
        return list(body, app.data.LedgerEntry.class);
    }

    public static <T> ArrayList<T> parseList(String body) {
        return (ArrayList<T>) list(body, app.entity.aeps.AepsUser.class);
    }

    public static ArrayList<app.data.DocumentEntry> parseMarketingMaterials(String body) {
        return list(body, app.data.DocumentEntry.class);
    }

    public static <T> ArrayList<T> parseMessages(String body) {
        return (ArrayList<T>) list(body, app.data.ApiMessage.class);
    }

    public static <T> ArrayList<T> parseNomineeList(String body) {
        return (ArrayList<T>) list(body, app.model.PincodeModel.class);
    }

    public static ArrayList<app.model.OnboardReward> parseOnboardReward(String body) {
        return list(body, app.model.OnboardReward.class);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> parseOperatorGroups(String body) {
        return (ArrayList<T>) list(body, app.entity.OttPlan2.class);
    }

    public static <T> ArrayList<T> parseOperators(String body) {
        return (ArrayList<T>) list(body, app.model.OperatorItem.class);
    }

    public static <T> ArrayList<T> parseOptions(String body) {
        return (ArrayList<T>) list(body, app.model.ChipItem.class);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> parseOttPlanList(String body) {
        return (ArrayList<T>) list(body, app.entity.OttPlan2.class);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> parseOttSubscriptionReports(String body) {
        return (ArrayList<T>) list(body, app.data.OttSubscriptionReport.class);
    }

    public static <T> ArrayList<T> parsePaymentTransactions(String body) {
        return (ArrayList<T>) list(body, app.model.RechargeTransaction.class);
    }

    public static <T> ArrayList<T> parsePayoutItems(String body) {
        return (ArrayList<T>) list(body, app.model.CreditCardReportItem.class);
    }

    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> parsePayoutReport(String body) {
        return (ArrayList<T>) list(body, app.model.PayoutReportItem.class);
    }

    public static <T> ArrayList<T> parsePointItems(String body) {
        return (ArrayList<T>) list(body, app.entity.PointItem.class);
    }

    public static <T> ArrayList<T> parsePosterData(String body) {
        return (ArrayList<T>) list(body, app.data.Certificate.class);
    }

    public static <T> ArrayList<T> parseProducts(String body) {
        return (ArrayList<T>) list(body, app.data.ProductItem.class);
    }

    public static <T> ArrayList<T> parseRecipients(String body) {
        return (ArrayList<T>) list(body, app.model.Recipient.class);
    }

    public static <T> ArrayList<T> parseRecords(String body) {
        return (ArrayList<T>) list(body, app.model.RechargeTransaction.class);
    }

    public static ArrayList<app.model.ReferEarn> parseReferEarn(String body) {
        return list(body, app.model.ReferEarn.class);
    }

    public static <T> ArrayList<T> parseReminders(String body) {
        return (ArrayList<T>) list(body, app.model.Reminder.class);
    }

    public static <T> ArrayList<T> parseReportItems(String body) {
        return (ArrayList<T>) list(body, app.model.ReportItem.class);
    }

    public static <T> ArrayList<T> parseReportList(String body) {
        return (ArrayList<T>) list(body, app.entity.ReportItem.class);
    }

    public static <T> ArrayList<T> parseReportTypes(String body) {
        return (ArrayList<T>) list(body, app.model.ChipItem.class);
    }

    public static <T> ArrayList<T> parseReports(String body) {
        return (ArrayList<T>) list(body, app.model.ComplaintItem.class);
    }

    public static ArrayList<app.model.RequestItem> parseRequests(String body) {
        return list(body, app.model.RequestItem.class);
    }

    public static <T> ArrayList<T> parseResponseList(String body) {
        return (ArrayList<T>) list(body, app.model.ApiMessage.class);
    }

    public static ArrayList<app.model.Reward> parseRewards(String body) {
        return list(body, app.model.Reward.class);
    }

    public static ArrayList<app.model.SavingAccountReportItem> parseSavingAccountReport(String body) {
        return list(body, app.model.SavingAccountReportItem.class);
    }

    public static <T> ArrayList<T> parseServiceCharges(String body) {
        return (ArrayList<T>) list(body, app.model.ChargeInfo.class);
    }

    public static <T> ArrayList<T> parseServiceItems(String body) {
        return (ArrayList<T>) list(body, app.model.HistoryItem.class);
    }

    public static <T> ArrayList<T> parseStatusItems(String body) {
        return (ArrayList<T>) list(body, app.data.ListItem.class);
    }

    public static <T> ArrayList<T> parseStatusList(String body) {
        return (ArrayList<T>) list(body, app.model.ChipItem.class);
    }

    public static <T> ArrayList<T> parseSupportComplaints(String body) {
        return (ArrayList<T>) list(body, app.model.ComplaintItem.class);
    }

    public static <T> ArrayList<T> parseSupportReports(String body) {
        return (ArrayList<T>) list(body, app.model.ComplaintItem.class);
    }

    /** The deal sheet's tabs (data.services): each service's code and title, in tab order. */
    public static ArrayList<app.model.ChipItem> parseTabTitles(String body) {
        return list(body, "services", app.model.ChipItem.class);
    }

    public static ArrayList<app.model.BonusItem> parseTargetBonus(String body) {
        return list(body, app.model.BonusItem.class);
    }

    public static <T> ArrayList<T> parseTopupTransactions(String body) {
        return (ArrayList<T>) list(body, app.model.TransactionItem.class);
    }

    public static <T> T parseTransactionDetails(String body) {
        return parseDetails(body);
    }

    public static <T> ArrayList<T> parseTransactionItems(String body) {
        return (ArrayList<T>) list(body, app.model.TransactionItem3.class);
    }

    public static <T> ArrayList<T> parseTransactionList(String body) {
        return (ArrayList<T>) list(body, app.entity.TransactionModel.class);
    }

    public static <T> ArrayList<T> parseTransactions(String body) {
        return (ArrayList<T>) list(body, app.entity.PanCardTransaction.class);
    }

    public static <T> ArrayList<T> parseTransactions(String body, String provider) {
        return providerItems(body, provider, app.entity.TransactionItem3.class);
    }

    /** The deal-sheet slabs under data.matm. */
    public static ArrayList<app.model.DealSheet> parseUserDealExtras(String body) {
        return list(body, "matm", app.model.DealSheet.class);
    }

    /** The deal-sheet slabs under data.aeps. */
    public static ArrayList<app.data.AepsDealSheetItem> parseUserDealFilters(String body) {
        return list(body, "aeps", app.data.AepsDealSheetItem.class);
    }

    /** The deal-sheet slabs under data.dmt. */
    public static ArrayList<app.data.DealSheetItem> parseUserDealItems(String body) {
        return list(body, "dmt", app.data.DealSheetItem.class);
    }

    /** The deal-sheet slabs under data.recharge. */
    public static ArrayList<app.model.DealItem> parseUserDealRecords(String body) {
        return list(body, "recharge", app.model.DealItem.class);
    }

    /** The deal-sheet slabs under data.bbps. */
    public static ArrayList<app.model.BbpsDealSheet> parseUserDealSections(String body) {
        return list(body, "bbps", app.model.BbpsDealSheet.class);
    }

    public static ArrayList<app.model.UserTransaction> parseUserTransactions(String body) {
        return list(body, app.model.UserTransaction.class);
    }

    public static ArrayList<app.model.NetworkUsers> parseUsers(String body) {
        return list(body, app.model.NetworkUsers.class);
    }

    public static <T> ArrayList<T> parseWithdrawItems(String body) {
        return (ArrayList<T>) list(body, app.model.AepsReportItem.class);
    }

    public static <T> ArrayList<T> parseWithdrawRequests(String body) {
        return (ArrayList<T>) list(body, app.model.WithdrawRequestItem.class);
    }

    public static <T> ArrayList<T> parseTransactionItems(String body, String provider) {
        return providerItems(body, provider, app.model.TransactionItem3.class);
    }
}
