/* Part of the stand-in backend (see StandInServer): the routes of part `account`. Sign-up of new agents (mobile
 * number and e-mail availability, invite codes, a pincode directory, OTPs to the mobile and the e-mail, the
 * registration, sign-in by e-mail or user id and PIN), each agent's KYC (personal details, business details with
 * PAN and GST checks, documents and the video, their bytes kept) with the status the home reads, and forgotten or
 * reset passwords and PINs, which change what Accounts (the seeded agent) or the registered agent is checked
 * against. Registered last: on the paths other parts serve too (login, device OTP, PIN, profile, the e-mail OTP, personal
 * details, the OTPs of other services, the card PIN) the calls of the agents registered here (or with this part's
 * keys) are answered here, the others by the route before. Answers: {"status", "message", "data"}; the items' keys
 * are the field names the app's models read. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class AccountRoutes {
    /** The KYC steps, in the order the status asks for them, and the process id the status gives while each is due (then under review). */
    static final List<String> STEPS = Arrays.asList("personal", "business", "documents", "video");
    static final String[] PROCESS_IDS = {"8", "9", "7", "7", "10"};
    /** The documents the KYC asks for (id, name); the video is document 4. */
    static final String[][] DOCUMENTS = {{"1", "PAN Card"}, {"2", "Aadhaar Card"}};
    static final String VIDEO = "4";
    /** The post offices of the pincode search: id, pincode, name. */
    static final String[][] POST_OFFICES = {{"101", "411001", "Pune GPO"}, {"102", "411001", "Camp"}, {"103", "411005", "Shivajinagar"},
            {"104", "400069", "Andheri East"}};
    static final String PASSWORD_RULE = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%*?&])[A-Za-z\\d@$!%*?&]{8,}$";
    /** The sign-up form's rule (its strongest rating): as many characters, with any one that is no letter or digit as the special one. */
    static final String SIGN_UP_RULE = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[^A-Za-z\\d]).{8,}$";

    final StandInServer server;
    /** Agents registered through the sign-up, by mobile number (keys as the profile reads them, with password and loginPin). */
    public final Map<String, JSONObject> agents = new LinkedHashMap<>();
    /** Invite codes and the agent each belongs to. */
    public final Map<String, String> invites = new LinkedHashMap<>();
    /** The OTP last sent, by "purpose/mobile or e-mail", as the phone or mailbox would show it. */
    public final Map<String, String> otps = new LinkedHashMap<>();
    /** OTPs verified ("purpose/target") whose step is still to come. */
    final Set<String> verified = new LinkedHashSet<>();
    /** The tokens of registered agents (token -> mobile), and the one-time tokens of a forgotten password (token -> mobile). */
    final Map<String, String> tokens = new LinkedHashMap<>(), resetTokens = new LinkedHashMap<>();
    /** The KYC steps each agent has done; the seeded agent's KYC is complete (not listed) until a test sets it here. */
    public final Map<String, Set<String>> kyc = new LinkedHashMap<>();
    /** The KYC documents and videos uploaded, by "mobile/document id". */
    public final Map<String, byte[]> documents = new LinkedHashMap<>();
    /** The mobile number whose sign-up OTP was verified last (the one-page sign-up registers it). */
    String signUp;
    final SecureRandom random = new SecureRandom();

    AccountRoutes(StandInServer server) {
        this.server = server;
        server.account = this;
        invites.put("ASHA1001", Accounts.USER_ID);
        server.on("/api/check-mobile/*", call -> ok("Mobile check", new JSONObject().put("mobile_exists", registered(call.lastSegment()))));
        server.on("/api/check-email/*", call -> ok("E-mail check", new JSONObject().put("email_exists", emailTaken(decode(call.lastSegment())))));
        // the KYC's e-mail check: an e-mail is free for the agent it belongs to while that agent's KYC is pending
        server.on("/api/email-check/*", call -> {
            String email = decode(call.lastSegment());
            JSONObject agent = byEmail(email);
            String owner = agent != null ? agent.getString("mobile") : email.equalsIgnoreCase(server.accounts.email) ? server.accounts.mobile : null;
            return ok("E-mail check", new JSONObject().put("email_exists", owner != null && !kyc.containsKey(owner)));
        });
        server.on("/api/invite-code/*", call -> ok("Invite code", new JSONObject().put("is_valid", invites.containsKey(call.lastSegment()))));
        server.on("/api/pincode-search/*", call -> ok("Post offices", postOffices(call.lastSegment())));
        // sign-up: the OTPs to the new mobile number and e-mail, their check, the registration, the sign-in by e-mail
        // the OTP paths other services use too: their calls (other keys) go on to the routes before
        StandInServer.Route sendBefore = server.route("/api/send-otp"), verifyBefore = server.route("/api/verify-otp");
        server.on("/api/send-otp", call -> only(call, "mobile", "email", "request_data", "otp", "purpose") ? otp(call, "SignUp") : sendBefore.handle(call));
        server.on("/api/sign-up-otp", call -> otp(call, "Sign Up OTP"));
        server.on("/api/verify-otp", call -> mine(call, "mobile_otp", "email_otp", "password") ? verifyOtp(call) : verifyBefore.handle(call));
        server.on("/api/registration", call -> register(call.json().getJSONObject("user"), SIGN_UP_RULE));
        server.on("/api/user-authentication", call -> {
            JSONObject body = call.json();
            JSONObject agent = byEmail(body.optString("b2b_user_login_name"));
            if (agent == null || !agent.getString("password").equals(body.optString("b2b_user_login_password"))) return fail("Invalid e-mail or password");
            return signIn(agent.getString("mobile"));
        });
        server.on("/api/register", call -> {
            JSONObject agent = agents.get(call.param("mobile_number"));
            if (agent == null || !agent.getString("password").equals(call.param("password"))) return fail("Invalid mobile number or password");
            return signIn(agent.getString("mobile"));
        });
        // sign-in of registered agents (by mobile number or e-mail); the seeded agent's go on to the routes before
        StandInServer.Route login = server.route("/api/auth/login"), loginOtp = server.route("/api/auth/login-otp");
        server.on("/api/auth/login", call -> {
            JSONObject agent = agent(call.param("userName"));
            if (agent == null) return login.handle(call);
            String mobile = agent.getString("mobile"), password = call.param("password");
            return agent.getString("password").equals(password) || password != null && password.equals(otps.get("LoginOTP/" + mobile))
                    ? signIn(mobile) : Reply.error(400, "Invalid user id or password");
        });
        // its one-time password ("Send OTP" on the login screen), sent to its mobile number ("LoginOTP/mobile")
        server.on("/api/auth/login-otp", call -> {
            JSONObject agent = agent(call.param("userName"));
            if (agent == null) return loginOtp.handle(call);
            send("LoginOTP/" + agent.getString("mobile"));
            return ok("OTP sent to your registered mobile number", new JSONObject());
        });
        // a registered agent's device OTP (its sign-in on a phone another user id used): sent to its mobile number
        // ("DeviceOTP/mobile"), checked against its own only; the seeded agent's go on to the routes before
        StandInServer.Route deviceOtp = server.route("/api/auth/device-otp"), verifyDevice = server.route("/api/auth/verify-device-otp");
        server.on("/api/auth/device-otp", call -> {
            JSONObject agent = agent(call.param("userName"));
            if (agent == null) return deviceOtp.handle(call);
            return signedIn(call, mobile -> {
                send("DeviceOTP/" + agent.getString("mobile"));
                return ok("OTP sent to your registered mobile number", new JSONObject());
            });
        });
        server.on("/api/auth/verify-device-otp", call -> {
            JSONObject agent = agent(call.param("userName"));
            if (agent == null) return verifyDevice.handle(call);
            String otp = otps.get("DeviceOTP/" + agent.getString("mobile"));
            return signedIn(call, mobile -> ok("Device OTP", new JSONObject().put("verified", otp != null && otp.equals(call.param("otp")))));
        });
        StandInServer.Route verifyPin = server.route("/api/auth/verify-pin");
        server.on("/api/auth/verify-pin", call -> {
            String mobile = tokens.get(call.bearer());
            if (mobile == null) return verifyPin.handle(call);
            if (!agents.get(mobile).getString("loginPin").equals(call.param("pin"))) return Reply.error(400, "Wrong PIN");
            return ok("PIN verified", new JSONObject().put("credentials", new JSONObject().put("token", token(mobile)).put("random", server.accounts.random)));
        });
        // the profile, the registration status and the user details: the caller's, with its KYC status
        StandInServer.Route before = server.route("/api/user-profile/*");
        StandInServer.Route profile = call -> {
            String mobile = tokens.get(call.bearer());
            if (mobile != null) return ok("Profile", profile(mobile));
            Reply reply = before.handle(call);
            if (reply.status != 200 || !kyc.containsKey(server.accounts.mobile)) return reply;
            JSONObject body = new JSONObject(reply.body);
            status(body.getJSONObject("data"), server.accounts.mobile);
            return Reply.json(200, body);
        };
        server.on("/api/user-profile/*", profile);
        StandInServer.Route own = call -> profile.handle(new Call("GET", "/api/user-profile/null", null, call.headers, new byte[0]));
        server.on("/api/registration-status", own);
        server.on("/api/user-details", own);
        // the business details: saved (POST) and read back
        server.on("/api/registration-data/*", call -> call.method.equals("POST")
                ? signedIn(call, mobile -> businessDetails(call.json().getJSONObject("user"), mobile)) : own.handle(call));
        server.on("/api/resend-otp/*", call -> signedIn(call, mobile -> ok("OTP sent to " + mobile, new JSONObject())));
        server.on("/api/matm-access", server.route("/api/matm-service-access"));
        // the KYC steps
        StandInServer.Route otpBefore = server.route("/api/otp");
        server.on("/api/otp", call -> byEmail(call.json().optString("email")) != null ? otp(call, null) : otpBefore.handle(call));
        StandInServer.Route emailBefore = server.route("/api/email-otp-verify");
        server.on("/api/email-otp-verify", call -> byEmail(call.json().optString("email")) != null ? otp(call, null) : emailBefore.handle(call));
        StandInServer.Route personalBefore = server.route("/api/personal-details");
        server.on("/api/personal-details", call -> signedIn(call, mobile -> personalDetails(call, mobile, personalBefore)));
        server.on("/api/gst-details/*", call -> ok("GST check", new JSONObject().put("gst_registered", taken("gstNumber", call.lastSegment(), null))));
        server.on("/api/kyc-documents", call -> signedIn(call, mobile -> {
            JSONArray list = new JSONArray();
            for (String[] d : DOCUMENTS) list.put(new JSONObject().put("documentId", Integer.parseInt(d[0])).put("documentName", d[1]));
            return ok("KYC documents", list);
        }));
        server.on("/api/upload-document/*", call -> signedIn(call, mobile -> upload(call, mobile)));
        server.on("/api/video-kyc", call -> signedIn(call, mobile -> ok("Video KYC", new JSONObject().put("video_path",
                "Please say: I am " + name(mobile) + " and I apply for a retailer account. My code is " + mobile.substring(6) + "."))));
        // forgotten and reset passwords and PINs
        server.on("/api/mobile-otp", call -> otp(call, "ForgotPassword"));
        server.on("/api/reset-password-otp", call -> signedIn(call, mobile -> otp(call, null)));
        server.on("/api/pin-reset", call -> signedIn(call, mobile -> otp(call, null)));
        server.on("/api/reset-password", call -> {
            String password = call.json().optString("b2b_user_new_password");
            if (!password.matches(PASSWORD_RULE)) return fail("The password needs 8 characters with upper and lower case, a digit and one of @$!%*?&");
            // a forgotten password's token (its OTP was verified), else the signed-in agent once its OTP is verified
            String mobile = resetTokens.remove(call.bearer());
            if (mobile == null) {
                mobile = caller(call);
                if (mobile == null) return Reply.error(401, "Session expired, please log in again");
                if (!verified.remove("ProfileResetPassword OTP/" + mobile)) return fail("Verify the OTP sent to your mobile number first");
            }
            if (mobile.equals(server.accounts.mobile)) server.accounts.password = password;
            else agents.get(mobile).put("password", password);
            return ok("Password changed successfully", new JSONObject());
        });
        StandInServer.Route cardPin = server.route("/api/reset-pin");
        server.on("/api/reset-pin", call -> !mine(call, "user_new_login_pin") ? cardPin.handle(call) : signedIn(call, mobile -> {
            String pin = call.json().optString("user_new_login_pin");
            if (!pin.matches("\\d{6}")) return fail("The login PIN has 6 digits");
            if (!verified.remove("ProfileResetLoginPin OTP/" + mobile)) return fail("Verify the OTP sent to your mobile number first");
            if (mobile.equals(server.accounts.mobile)) server.accounts.pin = pin;
            else agents.get(mobile).put("loginPin", pin);
            return ok("Login PIN changed successfully", new JSONObject());
        }));
    }

    /** The OTP last sent to a mobile number or e-mail, whatever its purpose (null: none). */
    public String otpSentTo(String target) {
        String last = null;
        for (Map.Entry<String, String> e : otps.entrySet()) if (e.getKey().endsWith("/" + target)) last = e.getValue();
        return last;
    }

    /** Whether the call's JSON body has one of keys (a call of this part on a path other parts use too). */
    static boolean mine(Call call, String... keys) {
        for (String key : keys) if (call.json().has(key)) return true;
        return false;
    }

    /** Whether the call's JSON body has no other keys than keys (this part's call on a path other parts use too). */
    static boolean only(Call call, String... keys) {
        JSONObject body = call.json();
        return body.length() > 0 && Arrays.asList(keys).containsAll(body.keySet());
    }

    /** A signed-in call: the route with the caller's mobile number, 401 otherwise. */
    interface AgentRoute {
        Reply handle(String mobile) throws Exception;
    }

    Reply signedIn(Call call, AgentRoute route) throws Exception {
        String mobile = caller(call);
        return mobile == null ? Reply.error(401, "Session expired, please log in again") : route.handle(mobile);
    }

    /** The mobile number of the agent whose token the call carries (a registered one or the seeded one), or null. */
    String caller(Call call) {
        String mobile = tokens.get(call.bearer());
        return mobile != null ? mobile : server.accounts.authorized(call) ? server.accounts.mobile : null;
    }

    boolean registered(String mobile) {
        return mobile.equals(server.accounts.mobile) || agents.containsKey(mobile) || HelpProfileRoutes.TAKEN.contains(mobile);
    }

    boolean emailTaken(String email) {
        return email.equalsIgnoreCase(server.accounts.email) || byEmail(email) != null;
    }

    /** A new six-digit OTP under "purpose/target", as that phone or mailbox would get it. */
    void send(String key) {
        otps.put(key, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
    }

    /** The registered agent a user id names (its mobile number or e-mail), or null. */
    JSONObject agent(String userId) {
        return agents.containsKey(userId) ? agents.get(userId) : byEmail(userId);
    }

    JSONObject byEmail(String email) {
        for (JSONObject agent : agents.values()) if (agent.optString("email").equalsIgnoreCase(email)) return agent;
        return null;
    }

    /** Whether another agent than mobile holds value under key (PAN, GST number), or it is one the other parts know taken. */
    boolean taken(String key, String value, String mobile) throws JSONException {
        if (HelpProfileRoutes.TAKEN.contains(value)) return true;
        for (JSONObject agent : agents.values()) if (!agent.getString("mobile").equals(mobile) && agent.optString(key).equals(value)) return true;
        return false;
    }

    String name(String mobile) {
        JSONObject agent = agents.get(mobile);
        return agent == null ? server.accounts.name : agent.optString("name", mobile);
    }

    String token(String mobile) {
        String token = server.accounts.issueToken();
        tokens.put(token, mobile);
        return token;
    }

    Reply signIn(String mobile) throws Exception {
        return ok("Login successful", new JSONObject().put("access_token", token(mobile)).put("refresh_token", token(mobile)).put("user_id", mobile));
    }

    JSONArray postOffices(String prefix) throws JSONException {
        JSONArray list = new JSONArray();
        for (String[] p : POST_OFFICES) {
            if (p[1].startsWith(prefix)) {
                list.put(new JSONObject().put("id", Long.parseLong(p[0])).put("pincode", Long.parseLong(p[1])).put("pinCode", Long.parseLong(p[1]))
                        .put("name", p[2]).put("mixName", p[1] + " - " + p[2]));
            }
        }
        return list;
    }

    /**
     * An OTP call: with "otp" it checks the OTP sent for the purpose to request_data (or the mobile number or e-mail
     * in the body) and answers {verified}; else it sends one. Sign-up OTPs go to numbers and e-mails no agent has,
     * the others to an agent's own. purpose: the one the body names when null.
     */
    Reply otp(Call call, String purpose) throws Exception {
        JSONObject body = call.json();
        if (purpose == null) purpose = body.optString("purpose");
        if (body.has("otp")) {
            String target = body.has("request_data") ? body.optString("request_data") : body.has("email") ? body.optString("email") : body.optString("mobile");
            String key = purpose + "/" + target;
            boolean ok = otps.containsKey(key) && otps.get(key).equals(body.optString("otp"));
            if (!ok) return ok("Wrong OTP", new JSONObject().put("verified", false));
            otps.remove(key);
            verified.add(key);
            if (purpose.equals("Sign Up OTP")) signUp = target;
            JSONObject data = new JSONObject().put("verified", true);
            if (purpose.equals("ForgotPassword")) {
                String token = java.util.UUID.randomUUID().toString();
                resetTokens.put(token, target);
                data.put("token", token);
            }
            return ok("OTP verified", data);
        }
        String message = "";
        for (String kind : new String[]{"mobile", "mobile_number", "email"}) {
            String target = body.optString(kind);
            if (target.isEmpty()) continue;
            boolean signingUp = purpose.equals("SignUp") || purpose.equals("Sign Up OTP");
            boolean known = kind.equals("email") ? emailTaken(target) : registered(target);
            if (signingUp == known) return fail(signingUp ? target + " is already registered" : target + " is not registered");
            if (!signingUp && caller(call) != null && !target.equalsIgnoreCase(kind.equals("email") ? email(caller(call)) : caller(call))) {
                return fail("OTPs go to your registered mobile number or e-mail");
            }
            send(purpose + "/" + target);
            message += (message.isEmpty() ? "OTP sent to " : " and ") + target;
        }
        return message.isEmpty() ? fail("Mobile number or e-mail required") : ok(message, new JSONObject());
    }

    String email(String mobile) {
        return agents.containsKey(mobile) ? agents.get(mobile).optString("email") : server.accounts.email;
    }

    /** The sign-up OTPs' check ({mobile, mobile_otp} or {email, email_otp}), or the one-page sign-up's registration. */
    Reply verifyOtp(Call call) throws Exception {
        JSONObject body = call.json();
        if (body.has("password")) {
            if (signUp == null || !verified.remove("Sign Up OTP/" + signUp)) return fail("Verify the OTP sent to your mobile number first");
            JSONObject user = new JSONObject().put("mobile", signUp).put("password", body.optString("password"))
                    .put("loginPin", body.optString("login_pin")).put("inviteCode", body.optString("invite_code"));
            verified.add("SignUp/" + signUp);
            return register(user, PASSWORD_RULE);
        }
        boolean mobile = !body.optString("mobile_otp").isEmpty();
        String target = body.optString(mobile ? "mobile" : "email"), key = "SignUp/" + target;
        boolean ok = otps.containsKey(key) && otps.get(key).equals(body.optString(mobile ? "mobile_otp" : "email_otp"));
        if (ok) {
            otps.remove(key);
            verified.add(key);
        }
        return ok(ok ? "OTP verified" : "Wrong OTP", new JSONObject().put("verified", ok));
    }

    /** A new agent: its mobile number (and e-mail, when given) verified by OTP, free, a password of rule (the calling form's) and a valid PIN. */
    Reply register(JSONObject user, String rule) throws Exception {
        String mobile = user.optString("mobile"), email = user.optString("email");
        if (!mobile.matches("[6-9]\\d{9}") || registered(mobile)) return fail("Mobile number " + mobile + " cannot be registered");
        if (!verified.contains("SignUp/" + mobile)) return fail("Verify the OTP sent to your mobile number first");
        if (!email.isEmpty() && (emailTaken(email) || !verified.contains("SignUp/" + email))) return fail("Verify the OTP sent to your e-mail first");
        if (!user.optString("password").matches(rule)) return fail("The password needs 8 characters with upper and lower case, a digit and "
                + (rule.equals(PASSWORD_RULE) ? "one of @$!%*?&" : "a character that is no letter or digit"));
        if (!user.optString("loginPin").matches("\\d{6}")) return fail("The login PIN has 6 digits");
        String invite = user.optString("inviteCode");
        if (!invite.isEmpty() && !invites.containsKey(invite)) return fail("Invite code " + invite + " is invalid");
        verified.remove("SignUp/" + mobile);
        verified.remove("SignUp/" + email);
        JSONObject agent = new JSONObject(user.toString()).put("mobile", mobile).put("userId", mobile).put("userName", mobile)
                .put("mobileNumber", mobile).put("mobileNo", mobile).put("name", mobile).put("referredBy", invites.get(invite)).put("balance", 0);
        agents.put(mobile, agent);
        kyc.put(mobile, new LinkedHashSet<>());
        return ok("Registration successful", new JSONObject().put("user_id", mobile));
    }

    /** The agent's profile with its KYC status. */
    JSONObject profile(String mobile) throws JSONException {
        JSONObject agent = agents.get(mobile);
        JSONObject data = new JSONObject(agent.toString());
        data.remove("password");
        data.remove("loginPin");
        status(data, mobile);
        return data;
    }

    /** The KYC status under every name the app reads: the step due (processId), the steps done, complete or not. */
    void status(JSONObject data, String mobile) throws JSONException {
        Set<String> done = kyc.get(mobile);
        int due = 0;
        while (due < STEPS.size() && done.contains(STEPS.get(due))) due++;
        boolean personal = done.contains("personal"), video = done.contains("video");
        String processId = PROCESS_IDS[due], next = PROCESS_IDS[Math.min(due + 1, STEPS.size())];
        // the documents and the video are verified after the KYC (not here): the home's KYC checks read that under several names
        for (String key : new String[]{"isCompleted", "kycComplete", "isKycVerified", "videoVerified", "isVideoApproved", "isDocumentsVerified",
                "isAddressDetails", "isVideoRejected", "videoRejected"}) data.put(key, false);
        for (String key : new String[]{"isPersonalDetails", "personalDetails", "personalDetailsRegistered"}) data.put(key, personal);
        data.put("isVideoUploaded", video).put("videoUploaded", video)
                .put("processId", processId).put("nextProcessStepId", next);
    }

    Reply personalDetails(Call call, String mobile, StandInServer.Route before) throws Exception {
        JSONObject user = call.json().optJSONObject("user");
        if (user == null) return fail("Personal details required");
        if (!agents.containsKey(mobile)) {
            Reply reply = before.handle(call);
            if (reply.status == 200 && kyc.containsKey(mobile)) kyc.get(mobile).add("personal");
            return reply;
        }
        if (!verified.remove("EmailVerifyOTP/" + user.optString("email"))) return fail("Verify the OTP sent to your e-mail first");
        if (!user.optString("panNumber").matches("[A-Z]{5}[0-9]{4}[A-Z]") || taken("panNumber", user.optString("panNumber"), mobile)) {
            return fail("PAN " + user.optString("panNumber") + " cannot be registered");
        }
        JSONObject agent = agents.get(mobile);
        for (String key : new String[]{"firstName", "lastName", "name", "address", "pincode", "pincodeId", "dateOfBirth", "email", "panNumber",
                "businessName", "businessAddress", "pinCode", "bankName", "accountNumber"}) {
            if (!user.optString(key).isEmpty()) agent.put(key, user.getString(key));
        }
        agent.put("latitude", call.json().optString("latitude")).put("longitude", call.json().optString("longitude"));
        kyc.get(mobile).add("personal");
        return ok("Personal details saved", new JSONObject());
    }

    /** The business details: a PAN of the PAN's form that no other agent has, and a GST number (when given) of that PAN. */
    Reply businessDetails(JSONObject user, String mobile) throws Exception {
        String pan = user.optString("panNumber"), gst = user.optString("gstNumber");
        if (!pan.isEmpty() && (!pan.matches("[A-Z]{5}[0-9]{4}[A-Z]") || taken("panNumber", pan, mobile))) return fail("PAN " + pan + " cannot be registered");
        if (!gst.isEmpty() && (!gst.matches("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z][1-9A-Z]Z[0-9A-Z]") || !gst.substring(2, 12).equals(pan)
                || taken("gstNumber", gst, mobile))) return fail("GST number " + gst + " cannot be registered");
        if (user.optString("businessName").trim().length() < 3 || user.optString("accountNumber").length() < 9) return fail("Business name and bank account required");
        JSONObject agent = agents.containsKey(mobile) ? agents.get(mobile) : new JSONObject();
        for (String key : new String[]{"businessName", "businessAddress", "pinCode", "pinCodeDetails", "panNumber", "gstNumber", "bankName", "accountNumber"}) {
            agent.put(key, user.optString(key));
        }
        if (kyc.containsKey(mobile)) kyc.get(mobile).add("business");
        return ok("Business details saved", new JSONObject());
    }

    /** A KYC document or the video (multipart, part "fileItem"); the video only once the documents are uploaded. */
    Reply upload(Call call, String mobile) throws Exception {
        String id = call.lastSegment();
        byte[] file = HelpProfileRoutes.filePart(call.bytes);
        if (file == null) return fail("No file uploaded");
        Set<String> done = kyc.computeIfAbsent(mobile, m -> new LinkedHashSet<>(STEPS));
        if (id.equals(VIDEO) && !done.contains("documents")) return fail("Upload the KYC documents before the video");
        if (!id.equals(VIDEO) && Arrays.stream(DOCUMENTS).noneMatch(d -> d[0].equals(id))) return fail("No such document");
        documents.put(mobile + "/" + id, file);
        if (id.equals(VIDEO)) done.add("video");
        else if (Arrays.stream(DOCUMENTS).allMatch(d -> documents.containsKey(mobile + "/" + d[0]))) done.add("documents");
        return ok("Document uploaded", new JSONObject().put("id", id).put("size", file.length));
    }

    static String decode(String text) {
        return java.net.URLDecoder.decode(text, java.nio.charset.StandardCharsets.UTF_8);
    }

    static Reply ok(String message, Object data) throws Exception {
        return StartRoutes.ok(message, data);
    }

    static Reply fail(String message) {
        return Reply.error(400, message);
    }
}
