/* Part of the stand-in backend (see StandInServer): the routes of part `help-profile`. The support
 * departments, the complaint types (every service the home offers, and a few types of the agent's account)
 * with their issues, the documents uploaded (their bytes are kept), the complaints raised from any service's
 * transaction list or the help centre (listed with the AEPS and money-transfer complaints), the agent's
 * reminders (computed from the open complaints, the channels' eKYC and the wallet), and the agent's profile:
 * personal details, photo, mobile number and e-mail (each changed after an OTP; `otps` holds the OTPs sent, as
 * the phone or mailbox would show them; a new mobile number is the user id of the next sign-in), business PAN,
 * GST number and documents. Answers: {"status", "message", "data"}; the items' keys are the field names the
 * app's models read. Registered last: on the paths other parts serve too (the profile, the support tickets, the
 * uploads of /api/upload-document/, /api/otp) the route registered before answers first or for its own calls. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HelpProfileRoutes {
    /** Support departments: name, e-mail ids, phone numbers (several comma-separated). */
    static final String[][] DEPARTMENTS = {{"TECHNICAL SUPPORT", "tech@support.example,app@support.example", "18001230001,18001230002"},
            {"accounts and settlement", "accounts@support.example", "18001230003"}, {"kyc team", "kyc@support.example", "18001230004"}};
    /** Complaint types that are not a service: id, name. */
    static final String[][] ACCOUNT_TYPES = {{"101", "Account and login"}, {"102", "Commission and charges"}};
    /** Services the transaction lists raise complaints about that are not a home card: id, name. */
    static final String[][] MORE_SERVICES = {{"3", "Wallet Withdraw"}, {"5", "Wallet"}, {"29", "Cash Deposit"}};
    static final String[] SERVICE_ISSUES = {"Amount debited, service not given", "Transaction pending too long", "Other"};
    static final String[] ACCOUNT_ISSUES = {"Cannot sign in", "Wrong amount charged", "Other"};
    /** Complaint status ids as the complaint searches send them. */
    static final Map<String, String> STATUS = new LinkedHashMap<>();
    static {
        STATUS.put("5", "Open");
        STATUS.put("6", "Closed");
        STATUS.put("7", "InProgress");
    }
    /** Mobile numbers, PANs and GST numbers other agents have registered already. */
    static final List<String> TAKEN = Arrays.asList("9000000001", "BBBPK5678L", "27BBBPK5678L1Z5");

    final StandInServer server;
    /** Complaint type id -> name, and whether it is a service. */
    final Map<String, String> types = new LinkedHashMap<>();
    final Map<String, Boolean> isService = new LinkedHashMap<>();
    /** Uploaded documents by id: their bytes. */
    public final Map<Integer, byte[]> documents = new LinkedHashMap<>();
    /** The complaints raised, oldest first (keys as app.entity.Complaint reads them). */
    public final List<JSONObject> complaints = new ArrayList<>();
    /** The OTP last sent, by "purpose/mobile or e-mail". */
    public final Map<String, String> otps = new LinkedHashMap<>();
    /** What an OTP verified allows next: the change of the mobile number or of the e-mail ("purpose/target"). */
    String mobileChangeVerified, emailChangeVerified;
    /** The agent's details beside Accounts (names as the app's profile model reads them). */
    public final JSONObject profile = new JSONObject();
    /** The business documents submitted, by type (logo, gstn, pan): the document id. */
    public final Map<String, Integer> businessDocuments = new LinkedHashMap<>();
    final SecureRandom random = new SecureRandom();

    HelpProfileRoutes(StandInServer server) {
        this.server = server;
        server.helpProfile = this;
        for (Map.Entry<Integer, String> e : Accounts.SERVICES.entrySet()) type(String.valueOf(e.getKey()), title(e.getValue()), true);
        for (String[] t : MORE_SERVICES) type(t[0], t[1], true);
        for (String[] t : ACCOUNT_TYPES) type(t[0], t[1], false);
        try {
            profile.put("firstName", "Asha").put("lastName", "Verma").put("panNumber", "ABCPV1234D").put("address", "12 Market Road")
                    .put("pincode", "411001").put("pinCode", "411001").put("city", "Pune").put("state", "Maharashtra")
                    .put("country", "India").put("dateOfBirth", "1990-04-12").put("companyCode", "LV1001").put("gstNumber", "")
                    .put("imagePath", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        route("/api/departments", call -> {
            JSONArray list = new JSONArray();
            for (String[] d : DEPARTMENTS) list.put(new JSONObject().put("name", d[0]).put("emailIds", d[1]).put("mobileNumbers", d[2]));
            return ok("Departments", list);
        });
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
        StandInServer.Route uploadBefore = server.route("/api/upload-document/");
        route("/api/upload-document", call -> upload(call, null));
        route("/api/upload-document/", call -> upload(call, uploadBefore));
        route("/api/raise-complaint", this::raise);
        route("/api/complaint", this::raise);
        route("/api/complaint-list/*", call -> {
            // .../{active}/{category|NA}/{status|NA}/{area|NA}/{page}
            String[] p = call.path.split("/");
            String status = p[p.length - 3];
            JSONArray list = new JSONArray();
            for (JSONObject c : all()) if (status.equals("NA") || status.equals(c.getString("statusId"))) list.put(c);
            return ok("Complaints", list);
        });
        route("/api/search-complaint/*", call -> {
            // .../false/{complaint id|NA}/{from}/{to}/{status}, dates "yyyy-MM-dd"
            String[] p = call.path.split("/");
            return ok("Complaints", search(p[p.length - 4], day(p[p.length - 3]), day(p[p.length - 2]), p[p.length - 1], false));
        });
        StandInServer.Route reportsBefore = server.route("/api/support-reports/*");
        route("/api/support-reports/*", call -> {
            // .../{searchType}/{search|null}/{from|null}/{to|null}/{status}, dates "dd MMM yyyy" or "MM-dd-yyyy";
            // the rows the parts' own routes answer first, then the other complaints
            String[] p = java.net.URLDecoder.decode(call.path, "UTF-8").split("/");
            JSONArray list = reportsBefore == null ? null : new JSONObject(reportsBefore.handle(call).body).optJSONArray("data");
            if (list == null) list = new JSONArray();
            List<String> listed = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) listed.add(list.getJSONObject(i).optString("complaintId"));
            JSONArray mine = search(p[p.length - 4], day(p[p.length - 3]), day(p[p.length - 2]), p[p.length - 1], true);
            for (int i = 0; i < mine.length(); i++) if (!listed.contains(mine.getJSONObject(i).getString("complaintId"))) list.put(mine.get(i));
            return ok("Support reports", list);
        });
        route("/api/reminders", call -> ok("Reminders", reminders()));
        // the profile: the signed-in agent's (start's route) with the details kept here; a number that is a
        // document uploaded becomes the agent's photo
        StandInServer.Route before = server.route("/api/user-profile/*");
        route("/api/user-profile/*", call -> {
            String segment = call.lastSegment();
            if (segment.matches("\\d{1,6}")) return photo(Integer.parseInt(segment));
            Reply reply = before.handle(call);
            if (reply.status != 200) return reply;
            JSONObject body = new JSONObject(reply.body);
            JSONObject data = body.getJSONObject("data");
            for (java.util.Iterator<String> keys = profile.keys(); keys.hasNext(); ) {
                String key = keys.next();
                data.put(key, profile.get(key));
            }
            data.put("mobileNo", server.accounts.mobile);
            return Reply.json(200, body);
        });
        server.on("/api/mobile-check/*", call -> ok("Mobile check",
                new JSONObject().put("user_found", call.lastSegment().equals(server.accounts.mobile) || TAKEN.contains(call.lastSegment()))));
        server.on("/api/update-email/*", call -> ok("E-mail check",
                new JSONObject().put("email_exists", call.lastSegment().equalsIgnoreCase(server.accounts.email))));
        // OTPs of the profile's changes; other purposes (another part's) go on to the route registered before
        StandInServer.Route otpBefore = server.route("/api/otp");
        route("/api/otp", call -> otpBefore == null || Arrays.asList("MobileChangeOTP", "EmailChangeOTP", "EmailVerifyOTP")
                .contains(call.json().optString("purpose")) ? sendOtp(call) : otpBefore.handle(call));
        server.on("/api/mobile-change-otp", call -> {
            boolean verified = verify(call, "mobile");
            if (verified) mobileChangeVerified = call.json().optString("mobile");
            return ok(verified ? "OTP verified" : "Wrong OTP", new JSONObject().put("verified", verified));
        });
        server.on("/api/email-otp-verify", call -> {
            boolean verified = verify(call, "email");
            if (verified) emailChangeVerified = call.json().optString("purpose") + "/" + call.json().optString("email");
            return ok(verified ? "OTP verified" : "Wrong OTP", new JSONObject().put("verified", verified));
        });
        route("/api/mobile-no-profile", this::changeMobile);
        route("/api/verify-email/*", this::changeEmail);
        route("/api/personal-details", this::personalDetails);
        server.on("/api/pan-verify/*", call -> ok("PAN check", TAKEN.contains(call.lastSegment())));
        server.on("/api/fetch-document/*", call -> ok("PAN registry",
                new JSONObject().put("is_valid", call.lastSegment().matches("[A-Z]{5}[0-9]{4}[A-Z]"))));
        route("/api/fetch-gst-details/*", this::savePan);
        server.on("/api/gst-detail/*", call -> ok("GST check", new JSONObject().put("gst_registered", TAKEN.contains(call.lastSegment()))));
        route("/api/fetch-business-info/*", this::saveGst);
        route("/api/submit-document", this::submitDocument);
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

    /**
     * A multipart upload: keeps the file's bytes under the document's id, which the route registered for the path
     * before (another part's document store) gives when there is one.
     */
    Reply upload(Call call, StandInServer.Route before) throws Exception {
        byte[] file = filePart(call.bytes);
        if (file == null || file.length == 0) return fail("No file uploaded");
        if (before != null) {
            Reply reply = before.handle(call);
            if (reply.status == 200) documents.put(new JSONObject(reply.body).getJSONObject("data").getInt("id"), file);
            return reply;
        }
        int id = documents.size() + 1;
        documents.put(id, file);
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
        if (document != 0 && !documents.containsKey(document)) return fail("No such document");
        Date now = new Date();
        JSONObject complaint = new JSONObject().put("complaintId", "HC" + (1001 + complaints.size()))
                .put("serviceId", type).put("complaintType", types.get(type)).put("transactionId", body.optString("transaction_id"))
                .put("issueType", issue).put("comment", comment).put("documentId", document).put("statusId", "5")
                .put("status", STATUS.get("5")).put("resolution", "").put("day", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now))
                .put("dateTime", new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.US).format(now));
        complaints.add(complaint);
        return ok("Complaint " + complaint.getString("complaintId") + " registered", complaint);
    }

    /** Every complaint, newest first (by day, then as raised): those raised here and the AEPS and money-transfer ones, in one shape. */
    List<JSONObject> all() throws JSONException {
        List<JSONObject> all = new ArrayList<>();
        for (List<JSONObject> theirs : Arrays.asList(server.aeps.complaints, server.dmt.complaints)) {
            for (JSONObject c : theirs) {
                String on = c.getString("inserted_on");
                String status = c.getString("status_id");
                all.add(new JSONObject().put("complaintId", c.get("complain_id")).put("complaintType", c.get("complain_type_name"))
                        .put("transactionId", c.get("transaction_id")).put("issueType", c.get("issue_name"))
                        .put("comment", c.optString("comments")).put("statusId", status).put("status", STATUS.getOrDefault(status, c.optString("status_name")))
                        .put("resolution", c.optString("resolution")).put("day", on.substring(0, 10)).put("dateTime", on));
            }
        }
        all.addAll(complaints);
        java.util.Collections.reverse(all);
        all.sort((a, b) -> b.optString("day").compareTo(a.optString("day")));
        return all;
    }

    /**
     * The complaints with text in their id or transaction id ("NA"/"null": any), raised between from and to
     * (null: no bound), with the status id ("0": any). asReport: with the keys of a support report row
     * (app.model.ComplaintItem: comments, time) instead.
     */
    JSONArray search(String text, String from, String to, String status, boolean asReport) throws JSONException {
        boolean anyText = text.equals("NA") || text.equals("null");
        JSONArray list = new JSONArray();
        for (JSONObject c : all()) {
            String day = c.getString("day");
            if ((anyText || c.getString("complaintId").contains(text) || c.getString("transactionId").contains(text))
                    && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)
                    && (status.equals("0") || status.equals(c.getString("statusId")))) {
                list.put(!asReport ? c : new JSONObject(c.toString()).put("comments", c.get("comment")).put("time", c.get("dateTime")));
            }
        }
        return list;
    }

    /** A date as the searches send it ("yyyy-MM-dd", "dd MMM yyyy" or "MM-dd-yyyy") as "yyyy-MM-dd"; null for "null" or none. */
    static String day(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd", "dd MMM yyyy", "MM-dd-yyyy"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            format.setLenient(false);
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(format.parse(text));
            } catch (ParseException e) {
                // the next pattern
            }
        }
        return null;
    }

    /** What the agent should do: open complaints, channels whose eKYC is pending, a low wallet. */
    JSONArray reminders() throws JSONException {
        JSONArray list = new JSONArray();
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
        for (JSONObject c : all()) {
            if (c.getString("statusId").equals("5")) {
                list.put(new JSONObject().put("title", "Complaint " + c.getString("complaintId") + " is open")
                        .put("message", c.getString("complaintType") + ": " + c.getString("issueType")).put("date", c.getString("dateTime")));
            }
        }
        for (Map.Entry<String, String> e : server.accounts.channelKyc.entrySet()) {
            if (e.getValue().equals("Pending")) {
                list.put(new JSONObject().put("title", "Complete the eKYC of channel " + e.getKey())
                        .put("message", "Its services stay closed until then").put("date", today));
            }
        }
        if (server.accounts.balance < 1000) {
            list.put(new JSONObject().put("title", "Low wallet balance").put("message", "Rs " + server.accounts.balance + " left")
                    .put("date", today));
        }
        return list;
    }

    /** The profile photo: an uploaded document. */
    Reply photo(int document) throws Exception {
        if (!documents.containsKey(document)) return fail("No such document");
        profile.put("imagePath", "/documents/" + document);
        return ok("Profile picture", new JSONObject().put("message", "Profile picture updated"));
    }

    /** Sends an OTP to a mobile number or e-mail address ("mobile" or "email") for a purpose. */
    Reply sendOtp(Call call) throws Exception {
        JSONObject body = call.json();
        String target = body.has("mobile") ? body.optString("mobile") : body.optString("email");
        if (body.has("mobile") ? !target.equals(server.accounts.mobile) : !target.equalsIgnoreCase(server.accounts.email)) {
            return fail("OTPs go to the agent's registered mobile number or e-mail");
        }
        otps.put(body.optString("purpose") + "/" + target, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        return ok("OTP sent to " + target, new JSONObject());
    }

    /** Whether the OTP in the call is the one last sent for its purpose to its mobile number or e-mail (key). */
    boolean verify(Call call, String key) {
        JSONObject body = call.json();
        String otp = otps.get(body.optString("purpose") + "/" + body.optString(key));
        boolean verified = otp != null && otp.equals(body.optString("otp"));
        if (verified) otps.remove(body.optString("purpose") + "/" + body.optString(key));
        return verified;
    }

    /** The new mobile number (the body), once the OTP sent to the current one was verified; it signs in from now on. */
    Reply changeMobile(Call call) throws Exception {
        String mobile = call.body.trim();
        if (!server.accounts.mobile.equals(mobileChangeVerified)) return fail("Verify the OTP sent to your mobile number first");
        if (!mobile.matches("[6-9][0-9]{9}") || TAKEN.contains(mobile)) return fail("Invalid mobile number");
        mobileChangeVerified = null;
        server.accounts.mobile = mobile;
        return ok("Mobile number changed", new JSONObject().put("mobileNo", mobile));
    }

    /** The new e-mail (the last segment), once the OTP sent to the current one was verified. */
    Reply changeEmail(Call call) throws Exception {
        String email = java.net.URLDecoder.decode(call.lastSegment(), "UTF-8");
        if (!("EmailChangeOTP/" + server.accounts.email).equalsIgnoreCase(emailChangeVerified)) {
            return fail("Verify the OTP sent to your e-mail first");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) return fail("Invalid e-mail");
        emailChangeVerified = null;
        server.accounts.email = email;
        return ok("E-mail changed", new JSONObject().put("email", email));
    }

    /** The personal details of the e-mail screen ({user, latitude, longitude}), once its e-mail OTP was verified. */
    Reply personalDetails(Call call) throws Exception {
        JSONObject user = call.json().optJSONObject("user");
        if (user == null || emailChangeVerified == null || !emailChangeVerified.startsWith("EmailVerifyOTP/")) {
            return fail("Verify the OTP sent to your e-mail first");
        }
        emailChangeVerified = null;
        for (String key : new String[]{"firstName", "lastName", "address", "city", "state", "dateOfBirth"}) {
            if (!user.optString(key).isEmpty()) profile.put(key, user.getString(key));
        }
        return ok("Personal details saved", new JSONObject());
    }

    /** The business PAN (last segment), when the registry knows its form and no other agent has it. */
    Reply savePan(Call call) throws Exception {
        String pan = call.lastSegment();
        if (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]")) return fail("Invalid PAN");
        if (TAKEN.contains(pan)) return fail("This PAN is already registered");
        profile.put("panNumber", pan);
        return ok("Business PAN " + pan + " saved", new JSONObject().put("panNumber", pan));
    }

    /** The GST number (last segment), when it is free and belongs to the business PAN (its characters 3-12). */
    Reply saveGst(Call call) throws Exception {
        String gst = call.lastSegment();
        if (!gst.matches("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]")) return fail("Invalid GST number");
        if (TAKEN.contains(gst)) return fail("This GST number is already registered");
        if (!gst.substring(2, 12).equals(profile.getString("panNumber"))) return fail("The GST number is not of the business PAN");
        profile.put("gstNumber", gst);
        return ok("GST number " + gst + " saved", new JSONObject().put("gstNumber", gst));
    }

    /** A business document ({document_type: logo, gstn or pan, document_id}) among the documents uploaded. */
    Reply submitDocument(Call call) throws Exception {
        JSONObject body = call.json();
        String type = body.optString("document_type");
        int id = body.optInt("document_id");
        if (!Arrays.asList("logo", "gstn", "pan").contains(type)) return fail("No such document type");
        if (!documents.containsKey(id)) return fail("No such document");
        businessDocuments.put(type, id);
        return ok(type.equals("logo") ? "Logo saved" : type.toUpperCase(Locale.ROOT) + " document saved", new JSONObject().put("document_id", id));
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
