/* Part of the stand-in backend (see StandInServer): the routes of part `amazon` (Amazon Easy Store, service 33,
 * granted as "AMAZON"; server.amazon). The agent's store registration (mobile, e-mail, pin code) is recorded Pending;
 * Amazon's review is the stand-in's own review() (a test's call): approved (Successful) or rejected with a remark,
 * after which the form takes a new request. A second request is refused while one is Pending or once the store is
 * registered. The store status and the download centre answer that request (an empty answer while none was made);
 * the download centre's files (one-page PDFs served under /files/, server.loanShop.files) are listed once the store
 * is registered. The store picture, the commission structure and the important points are images served here. */
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AmazonRoutes {
    /** The download centre's files: path under /files/, title. */
    static final String[][] FILES = {{"amazon/easy-store-agent-guide.pdf", "easy store agent guide"},
            {"amazon/easy-store-shop-poster.pdf", "easy store shop poster"}};

    final StandInServer server;
    /** The agent's store registration request (keys as app.entity.PointItem reads them), or null while none was made. */
    public JSONObject store;
    private int requests;

    AmazonRoutes(StandInServer server) {
        this.server = server;
        server.amazon = this;
        for (String[] f : FILES) server.loanShop.files.put(f[0], f[1]);
        server.on("/assets/images/az-easy/*", server.route("/banners/static/*"));
        route("/api/store-status", call -> status());
        route("/api/download-center", call -> status());
        route("/api/register-store", call -> register(call.json()));
        route("/api/points", call -> {
            if (store == null || !store.getString("status").equals("Successful")) return DmtRoutes.fail("Your store is not registered yet");
            JSONArray files = new JSONArray();
            for (String[] f : FILES) files.put(new JSONObject().put("title", f[1]).put("fileUrl", server.loanShop.file(f[0])));
            return DmtRoutes.ok("Download center", files);
        });
    }

    /** Amazon's review of the pending request: approved, the store is registered; else rejected for remark. */
    public void review(boolean approved, String remark) throws JSONException {
        store.put("status", approved ? "Successful" : "Rejected").put("statusCode", approved ? "1" : "3").put("remark", remark);
    }

    /** The request as a list of one; an empty answer while none was made. */
    Reply status() throws JSONException {
        return store == null ? new Reply(200, "", "application/json") : DmtRoutes.ok("Store status", new JSONArray().put(store));
    }

    Reply register(JSONObject body) throws JSONException {
        String mobile = body.optString("mobile").trim(), email = body.optString("email").trim(), pin = body.optString("pincode").trim();
        String message = !mobile.matches("[6-9]\\d{9}") ? "Invalid mobile number"
                : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Invalid e-mail id"
                : !pin.matches("[1-9]\\d{5}") ? "Invalid pin code"
                : store == null || store.getString("status").equals("Rejected") ? null
                : store.getString("status").equals("Pending") ? "Your request " + store.getString("requestId") + " of " + store.getString("date") + " is still pending"
                : "Your store is already registered";
        if (message != null) return DmtRoutes.fail(message);
        store = new JSONObject().put("requestId", "AES" + (1001 + requests++)).put("date", DmtRoutes.now()).put("mobile", mobile)
                .put("email", email).put("pinCode", pin).put("status", "Pending").put("statusCode", "2").put("remark", "");
        return DmtRoutes.ok("Store registration request " + store.getString("requestId") + " submitted for " + mobile + "; Amazon reviews it", store);
    }

    /** An Amazon Easy Store route: the agent's token and service 33 are needed. */
    void route(String path, StandInServer.Route route) {
        server.on(path, call -> {
            if (!server.accounts.authorized(call)) return Reply.error(401, "Unauthorized");
            if (!server.accounts.isGranted(33)) return DmtRoutes.fail("Amazon Easy Store service is not purchased");
            return route.handle(call);
        });
    }
}
