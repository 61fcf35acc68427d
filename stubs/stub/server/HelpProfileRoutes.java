/* Part of the stand-in backend (see StandInServer): the routes of part `help-profile`. The complaint types
 * (every service the home offers, and a few types of the agent's account) with their issues, the documents
 * uploaded (a complaint's screenshot: its bytes are kept), and the complaints raised from any service's
 * transaction list or the help centre. Answers: {"status", "message", "data"}; the items' keys are the field
 * names the app's models read. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HelpProfileRoutes {
    /** Complaint types that are not a service: id, name. */
    static final String[][] ACCOUNT_TYPES = {{"101", "Account and login"}, {"102", "Commission and charges"}};
    /** Services the transaction lists raise complaints about that are not a home card: id, name. */
    static final String[][] MORE_SERVICES = {{"3", "Wallet Withdraw"}, {"5", "Wallet"}, {"29", "Cash Deposit"}, {"40", "Online Seller"}};
    static final String[] SERVICE_ISSUES = {"Amount debited, service not given", "Transaction pending too long", "Other"};
    static final String[] ACCOUNT_ISSUES = {"Cannot sign in", "Wrong amount charged", "Other"};

    final StandInServer server;
    /** Complaint type id -> name, and whether it is a service. */
    final Map<String, String> types = new LinkedHashMap<>();
    final Map<String, Boolean> isService = new LinkedHashMap<>();
    /** Uploaded documents by id: their bytes. */
    public final List<byte[]> documents = new ArrayList<>();
    /** The complaints raised, oldest first (keys as app.model.Complaint reads them). */
    public final List<JSONObject> complaints = new ArrayList<>();

    HelpProfileRoutes(StandInServer server) {
        this.server = server;
        server.helpProfile = this;
        for (Map.Entry<Integer, String> e : Accounts.SERVICES.entrySet()) type(String.valueOf(e.getKey()), title(e.getValue()), true);
        for (String[] t : MORE_SERVICES) type(t[0], t[1], true);
        for (String[] t : ACCOUNT_TYPES) type(t[0], t[1], false);
        route("/api/complaint-types", call -> {
            JSONArray list = new JSONArray();
            for (String id : types.keySet()) {
                list.put(new JSONObject().put("typeName", id).put("name", types.get(id)).put("isService", isService.get(id)));
            }
            return ok("Complaint types", list);
        });
        route("/api/issue-types", call -> {
            JSONArray list = new JSONArray();
            for (String id : types.keySet()) {
                String[] names = isService.get(id) ? SERVICE_ISSUES : ACCOUNT_ISSUES;
                for (int n = 0; n < names.length; n++) {
                    list.put(new JSONObject().put("id", issueId(id, n)).put("name", names[n]).put("type", id)
                            .put("serviceName", isService.get(id) ? id : "").put("complaintTypeName", isService.get(id) ? "" : id));
                }
            }
            return ok("Issue types", list);
        });
        route("/api/upload-document", this::upload);
        route("/api/raise-complaint", this::raise);
        route("/api/complaint", this::raise);
    }

    void type(String id, String name, boolean service) {
        types.put(id, name);
        isService.put(id, service);
    }

    /** "MOBILE_RECHARGE" -> "Mobile Recharge"; short names (DMT, AEPS) stay as they are. */
    static String title(String name) {
        if (name.length() <= 4) return name;
        StringBuilder out = new StringBuilder();
        for (String word : name.toLowerCase(Locale.ROOT).split("_")) {
            out.append(out.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    static String issueId(String type, int n) {
        return type + (n + 1);
    }

    /** The issue's name when it is one of the type's issues, else null. */
    String issueName(String type, String issue) {
        String[] names = isService.get(type) ? SERVICE_ISSUES : ACCOUNT_ISSUES;
        for (int n = 0; n < names.length; n++) if (issueId(type, n).equals(issue)) return names[n];
        return null;
    }

    /** A multipart upload: keeps the file's bytes and answers the document's id. */
    Reply upload(Call call) throws Exception {
        byte[] file = filePart(call.bytes);
        if (file == null || file.length == 0) return fail("No file uploaded");
        documents.add(file);
        int id = documents.size();
        return ok("Document uploaded", new JSONObject().put("document_id", id).put("id", id));
    }

    /** The content of the first part of a multipart body, or null. */
    static byte[] filePart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        int start = text.indexOf("\r\n\r\n");
        if (lineEnd < 0 || start < 0) return null;
        int end = text.indexOf("\r\n" + text.substring(0, lineEnd), start);
        return end < 0 ? null : Arrays.copyOfRange(body, start + 4, end);
    }

    /** A complaint from the complaint form (raise-complaint) or the older form (complaint). */
    Reply raise(Call call) throws Exception {
        JSONObject body = call.json();
        String service = String.valueOf(body.optInt("service_id"));
        String type = service.equals("0") ? String.valueOf(body.getJSONObject("complain_type").optInt("complain_type_id")) : service;
        if (!types.containsKey(type) || isService.get(type) != !service.equals("0")) return fail("No such complaint type");
        String issue = issueName(type, String.valueOf(body.getJSONObject("issue_type").optInt("issue_id")));
        if (issue == null) return fail("No such issue for " + types.get(type));
        String comment = body.optString("comments").trim();
        if (comment.isEmpty()) return fail("Comments are required");
        int document = body.optInt("document_id");
        if (document < 0 || document > documents.size()) return fail("No such document");
        JSONObject complaint = new JSONObject().put("complaintId", "HC" + (1001 + complaints.size()))
                .put("serviceId", type).put("complaintType", types.get(type)).put("transactionId", body.optString("transaction_id"))
                .put("issueType", issue).put("comment", comment).put("documentId", document).put("statusId", "1")
                .put("status", "Open").put("resolution", "").put("dateTime", new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US).format(new Date()));
        complaints.add(complaint);
        return ok("Complaint " + complaint.getString("complaintId") + " registered", complaint);
    }

    /** Serves path for the signed-in agent. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> server.accounts.authorized(call) ? route.handle(call) : Reply.error(401, "Session expired, please log in again"));
    }

    static Reply ok(String message, Object data) throws Exception {
        return StartRoutes.ok(message, data);
    }

    static Reply fail(String message) {
        return Reply.error(400, message);
    }
}
