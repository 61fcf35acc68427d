/* Part of the stand-in backend (see StandInServer): the routes of part `start`. Login (password or the
 * one-time password of its OTP step), the device OTP of a login on a device another agent used, PIN
 * verification, the agent's profile with its wallet balance and channel users, channels, service access
 * ("not purchased" until Accounts.grant), the Aadhaar Pay eKYC action, notifications and the home's banner
 * images. Answers: {"status", "message", "data"}. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Map;

import javax.imageio.ImageIO;

final class StartRoutes {
    private final Accounts accounts;

    StartRoutes(StandInServer server) {
        accounts = server.accounts;
        server.on("/api/auth/login", this::login);
        server.on("/api/auth/login-otp", this::loginOtp);
        server.on("/api/auth/verify-pin", this::verifyPin);
        server.on("/api/auth/device-otp", call -> signedIn(call, this::deviceOtp));
        server.on("/api/auth/verify-device-otp", call -> signedIn(call, c -> ok("Device OTP",
                new JSONObject().put("verified", accounts.named(c.param("userName")) && c.param("otp") != null && c.param("otp").equals(accounts.deviceOtp)))));
        server.on("/api/user-profile/*", call -> signedIn(call, this::profile));
        server.on("/api/channel/*", call -> signedIn(call, c -> ok("Channels", channels())));
        server.on("/api/user-service-access", call -> signedIn(call, c -> ok("Service access", services())));
        server.on("/api/matm-service-access", call -> signedIn(call, c -> ok("mATM access", providers())));
        server.on("/api/aadhaar-pay-kyc", call -> signedIn(call,
                c -> ok("Aadhaar Pay eKYC", new JSONObject().put("action_data", accounts.aadhaarPayKyc))));
        server.on("/api/notifications", call -> signedIn(call, c -> ok("Notifications", notifications())));
        server.on("/banners/static/*", this::banner);
    }

    static Reply ok(String message, Object data) throws Exception {
        return Reply.json(200, new JSONObject().put("status", 200).put("message", message).put("data", data));
    }

    /** The route's answer for a call that carries a token of this server; 401 otherwise. */
    private Reply signedIn(Call call, StandInServer.Route route) throws Exception {
        return accounts.authorized(call) ? route.handle(call) : Reply.error(401, "Session expired, please log in again");
    }

    private Reply login(Call call) throws Exception {
        String userName = call.param("userName");
        String password = call.param("password");
        if (userName == null || password == null || !accounts.checkPassword(userName, password)) {
            return Reply.error(400, "Invalid user id or password");
        }
        accounts.loginOtp = null;
        return ok("Login successful", new JSONObject().put("access_token", accounts.issueToken())
                .put("refresh_token", accounts.issueToken()));
    }

    private static String otp() {
        return String.format("%06d", new SecureRandom().nextInt(1000000));
    }

    private Reply loginOtp(Call call) throws Exception {
        if (!accounts.named(call.param("userName"))) return Reply.error(400, "User not registered");
        accounts.loginOtp = otp();
        return ok("OTP sent to your registered mobile number", new JSONObject());
    }

    private Reply deviceOtp(Call call) throws Exception {
        if (!accounts.named(call.param("userName"))) return Reply.error(400, "User not registered");
        accounts.deviceOtp = otp();
        return ok("OTP sent to your registered mobile number", new JSONObject());
    }

    private Reply verifyPin(Call call) throws Exception {
        if (!accounts.authorized(call)) return Reply.error(401, "Session expired, please log in again");
        if (!accounts.named(call.param("userName")) || !accounts.pin.equals(call.param("pin"))) {
            return Reply.error(400, "Wrong PIN");
        }
        return ok("PIN verified", new JSONObject().put("credentials",
                new JSONObject().put("token", accounts.issueToken()).put("random", accounts.random)));
    }

    /** The agent by user id ("null": the caller's own profile), with its channel users. */
    private Reply profile(Call call) throws Exception {
        String who = call.lastSegment();
        if (!who.equals("null") && !accounts.named(who)) return Reply.error(404, "No such user");
        JSONArray channelUsers = new JSONArray();
        for (Map.Entry<String, String> e : accounts.channelKyc.entrySet()) {
            channelUsers.put(new JSONObject().put("channelId", e.getKey()).put("status", e.getValue())
                    .put("statusText", e.getValue()).put("active", "1"));
        }
        return ok("Profile", new JSONObject().put("id", 1).put("userId", accounts.mobile)
                .put("userName", accounts.mobile).put("name", accounts.name).put("mobile", accounts.mobile)
                .put("mobileNumber", accounts.mobile).put("email", accounts.email)
                .put("businessName", accounts.businessName).put("businessAddress", accounts.businessAddress)
                .put("imagePath", "profile/" + Accounts.USER_ID + ".png")
                .put("stateId", "21").put("latitude", "18.52").put("longitude", "73.85")
                .put("balance", accounts.balance).put("kycComplete", accounts.kycComplete).put("isCompleted", true)
                .put("channelUsers", channelUsers));
    }

    private static JSONArray channels() throws Exception {
        JSONArray channels = new JSONArray();
        for (String id : new String[]{"1", "2"}) {
            channels.put(new JSONObject().put("id", id).put("channelId", id).put("name", "Channel " + id).put("channelName", "Channel " + id)
                    .put("resendOtpFlag", "false"));
        }
        return channels;
    }

    /** Every paid service, accessible once granted (not purchased until then). */
    private JSONArray services() throws Exception {
        JSONArray services = new JSONArray();
        for (Map.Entry<Integer, String> e : Accounts.SERVICES.entrySet()) {
            services.put(new JSONObject().put("serviceId", String.valueOf(e.getKey())).put("serviceName", e.getValue())
                    .put("accessible", accounts.isGranted(e.getKey())));
        }
        return services;
    }

    /** The micro-ATM providers, accessible once service 19 (MATM) is granted. */
    private JSONArray providers() throws Exception {
        JSONArray providers = new JSONArray();
        for (String name : new String[]{"Mosambee", "Fingpay"}) {
            providers.put(new JSONObject().put("serviceId", "19").put("provider", name).put("accessible", accounts.isGranted(19)));
        }
        return providers;
    }

    private JSONObject notifications() throws Exception {
        JSONArray items = new JSONArray();
        int unread = 0;
        for (int i = 0; i < accounts.notifications.size(); i++) {
            String[] n = accounts.notifications.get(i);
            items.put(new JSONObject().put("id", i + 1).put("title", n[0]).put("message", n[1])
                    .put("isRead", Boolean.parseBoolean(n[2])));
            if (!Boolean.parseBoolean(n[2])) unread++;
        }
        return new JSONObject().put("unreadCount", String.valueOf(unread)).put("items", items);
    }

    /** Banner n.jpg: a plain image in a colour of its own (PNG data). */
    private Reply banner(Call call) throws Exception {
        int n = Character.getNumericValue(call.lastSegment().charAt(0));
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(Color.getHSBColor(n / 7f, 0.6f, 0.9f));
        g.fillRect(0, 0, 64, 32);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.binary(200, out.toByteArray(), "image/png");
    }
}
