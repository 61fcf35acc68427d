/*
 * Stand-in for the app's own backend, which can't be had here: a plain local HTTP server (the JDK's
 * com.sun.net.httpserver) on 127.0.0.1. It serves only the endpoints the app calls, one route file per
 * part (StartRoutes, AepsRoutes, DmtRoutes, ...), keeps its state in memory and computes every answer from
 * the request and that state. start() points the app's base-URL setting at it.
 */
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServer {

    /** The system property that app.util.ApiClient reads: scheme, host and port of every request. */
    public static final String BASE_URL_PROPERTY = "lorvitor.base.url";

    /** One endpoint: gets the call, answers it. */
    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** What all parts share: the agent, its wallet and its services. */
    public final Accounts accounts = new Accounts();
    /** The AEPS state (channels, OTP, customer balances, transactions, complaints), for tests to read. */
    public AepsRoutes aeps;
    /** The money-transfer state (senders, OTPs sent, beneficiaries, transfers, complaints), for tests to read. */
    public DmtRoutes dmt;
    /** The business dashboard, reward, notification, deal-sheet and ledger state (network, coins, referrals, orders), for tests to read. */
    public HomeExtrasRoutes home;
    /** The cash collection state (billers, loan accounts and their dues, OTPs sent, collections). */
    public CashCollectionRoutes cashcoll;
    /** The help centre and profile state (complaint documents, complaints, ...), for tests to read. */
    public HelpProfileRoutes helpProfile;
    /** The LIC state (policies with their premium due, payments, complaints), for tests to read. */
    public LicRoutes lic;
    /** The mATM / mPOS state (card transactions of both providers, complaints), for tests to read. */
    public MatmRoutes matm;
    /** The MediBuddy, online-seller and OTT state (sales, registrations and documents, subscriptions, complaints). */
    public MediSellerOttRoutes mediSellerOtt;
    /** The saving-account state (consent, partner journeys, customer OTPs, accounts opened), for tests to read. */
    public SavingAccountRoutes saving;
    /** The payout state (payouts with their customers' bank accounts), for tests to read. */
    public PayoutRoutes payout;
    /** The merchant-loan, services-shop, downloads and shop-photo state (loans, confirmed payments, orders, files, photos), for tests to read. */
    public LoanShopRoutes loanShop;
    /** The ICICI cash deposit state (the accounts the beneficiary check knows, OTPs sent, deposits), for tests to read. */
    public CashDepositRoutes cashDeposit;
    /** The Aadhaar Pay state (eKYC OTP, payments, complaints), for tests to read. */
    public AadhaarPayRoutes aadhaarPay;
    /** The wallet state (deposits, accounts, withdrawals, transfers, requests, linked-wallet top-ups), for tests to read. */
    public WalletRoutes wallet;
    /** The payment-acceptance state (payment links, QRs and collect requests, complaints), for tests to read; pay() is the customer paying. */
    public PaymentAcceptanceRoutes paymentAcceptance;
    /** The prepaid card and credit-card bill state (cards, orders, issues, OTPs sent, bill payments), for tests to read. */
    public CardRoutes cards;
    /** The Amazon Easy Store state (the store registration request and its review), for tests to read. */
    public AmazonRoutes amazon;
    /** The bill payment state (bills fetched with their due, payments, complaints), for tests to read. */
    public BbpsRoutes bbps;
    /** The khata book's state (the agent's customer and supplier accounts, their entries), for tests to read. */
    public KhataRoutes khata;
    /** The insurance state (OTP enquiries, vector policies, motor sessions, Ayushman Bharat registrations, Micro FD applications). */
    public InsuranceRoutes insurance;
    /** The mobile and DTH recharge and PAN card state (recharges, DTH subscribers' balances, PAN applications), for tests to read. */
    public RechargeRoutes recharge;
    /** The sign-up, KYC and password / PIN reset state (agents registered, OTPs sent, KYC steps and documents). */
    public AccountRoutes account;

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        new StartRoutes(this);
        new AepsRoutes(this);
        new DmtRoutes(this);
        new HomeExtrasRoutes(this);
        new LicRoutes(this);
        new MatmRoutes(this);
        new MediSellerOttRoutes(this);
        new SavingAccountRoutes(this);
        new PayoutRoutes(this);
        new CashCollectionRoutes(this);
        new LoanShopRoutes(this);
        new CashDepositRoutes(this);
        new AadhaarPayRoutes(this);
        new WalletRoutes(this);
        new PaymentAcceptanceRoutes(this);
        new CardRoutes(this);
        new AmazonRoutes(this);
        new BbpsRoutes(this);
        new KhataRoutes(this);
        new InsuranceRoutes(this);
        new RechargeRoutes(this);
        // last: the help centre's support tickets list every service's complaints, the other parts' ones first
        new HelpProfileRoutes(this);
        // after it: the sign-up and KYC answer their agents' calls on the paths the routes before serve
        new AccountRoutes(this);
    }

    /** Starts a server with fresh state and points the app at it. */
    public static StandInServer start() {
        try {
            StandInServer server = new StandInServer();
            server.http.start();
            System.setProperty(BASE_URL_PROPERTY, server.url());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        System.clearProperty(BASE_URL_PROPERTY);
        http.stop(0);
    }

    /** Serves path (no host; a trailing "*" matches any rest of the path) with route, whatever the method. */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** The route registered for exactly this path, or null. */
    public Route route(String path) {
        return routes.get(path);
    }

    private Route find(String path) {
        Route exact = routes.get(path);
        if (exact != null) return exact;
        Route best = null;
        int bestLength = -1;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1)) && key.length() > bestLength) {
                best = e.getValue();
                bestLength = key.length();
            }
        }
        return best;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders(), read(exchange.getRequestBody()));
            Route route = find(call.path);
            reply = route == null ? Reply.error(404, "No such endpoint: " + call.path) : route.handle(call);
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        byte[] body = reply.bytes;
        exchange.getResponseHeaders().add("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        in.transferTo(buffer);
        return buffer.toByteArray();
    }

    static Map<String, String> decodeForm(String text) {
        Map<String, String> values = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return values;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }
}
