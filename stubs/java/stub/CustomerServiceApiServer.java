/*
 * Stand-in for the workshop's CustomerServiceApi server, which can't be had here. It is not the
 * real server: a small server that does that server's work on its own data file (stubs/data.json)
 * and keeps its state while it runs (carts, profiles, one-time codes). It answers
 * POST /CustomerServiceApi/<call> on 127.0.0.1:443 (https, with the self-signed keystore
 * stubs/server.p12, made for the app's four host names). The tests start it in-process; alone:
 * java -cp <test class path> stub.CustomerServiceApiServer (as root, for the ports).
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CustomerServiceApiServer implements HttpHandler {
    private static final String PREFIX = "/CustomerServiceApi/";
    private static final String[] DAY_NAMES = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    private static CustomerServiceApiServer running;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private int nextCartId = 1;

    public CustomerServiceApiServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    /** Starts the server once in this JVM; a later call finds it running. */
    public static synchronized void start() throws Exception {
        // a system property, not a static field: every class loader of the JVM sees it
        if (System.getProperty("stub.server.started") != null) {
            return;
        }
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        CustomerServiceApiServer handler = new CustomerServiceApiServer(data);
        running = handler;

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext(PREFIX, handler);
        https.start();
        System.setProperty("stub.server.started", "true");
    }

    /** What the running server now holds for a customer (for the tests). */
    public static JsonObject customer(String username) {
        synchronized (running) {
            return find(running.data.getAsJsonArray("customers"), "username", username).deepCopy();
        }
    }

    /** While set, every call is answered 503 with no body, as a server that is down (for the tests). */
    public static void unavailable(boolean down) {
        // a system property, as in start(): every class loader of the JVM sees it
        if (down) {
            System.setProperty("stub.server.unavailable", "true");
        } else {
            System.clearProperty("stub.server.unavailable");
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (System.getProperty("stub.server.unavailable") != null) {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
            return;
        }
        JsonObject answer;
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject request = new Gson().fromJson(reader, JsonObject.class);
            String call = exchange.getRequestURI().getPath().substring(PREFIX.length());
            synchronized (this) {
                answer = answer(call, request == null ? new JsonObject() : request);
            }
        } catch (RuntimeException e) {
            answer = fail("400", "Bad request: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonObject answer(String call, JsonObject request) {
        if (!data.get("provider_id").getAsString().equals(text(request, "provider_id"))) {
            return fail("404", "Unknown workshop");
        }
        switch (call) {
            case "getProviderTiming":
                return ok("shopTimingList", data.get("shopTimingList"));
            case "getOfferList":
                return ok("offerList", data.get("offers"));
            case "getExtraServiceList":
                return ok("serviceList", data.get("extras"));
            case "getServiceList":
                return serviceList(text(request, "vehicletype"));
            case "getOTP":
                return otp(text(request, "mobile"));
            case "getTrading":
                return trading(request.get("weekdayid").getAsInt());
            case "getSuburb":
                return suburbs();
            default:
                JsonObject customer = find(data.getAsJsonArray("customers"), "username", text(request, "username"));
                if (customer == null) {
                    return fail("401", "Please sign in first");
                }
                return customerCall(call, customer, request);
        }
    }

    private JsonObject customerCall(String call, JsonObject customer, JsonObject request) {
        JsonArray cart = customer.getAsJsonArray("cart");
        switch (call) {
            case "getUpdateUser":
                JsonObject details = new JsonObject();
                for (String key : new String[]{"name", "email", "mobile", "address"}) {
                    customer.addProperty(key, text(request, key));
                    details.addProperty(key, text(request, key));
                }
                return ok("userdetails", details);
            case "getCartList":
                return ok("cartList", cart);
            case "getAddCart":
                JsonObject item = new JsonObject();
                item.addProperty("cartId", "C" + nextCartId++);
                item.addProperty("serviceId", text(request, "serviceId"));
                item.addProperty("servicename", text(request, "serviceName"));
                item.addProperty("serviceAddon", text(request, "serviceAddon"));
                item.addProperty("price", text(request, "price"));
                item.addProperty("vehicletype", text(request, "vehicletype"));
                item.addProperty("servicetype", text(request, "servicetype"));
                cart.add(item);
                return ok("cartList", cart);
            case "getDeleteCartItem":
                JsonObject gone = find(cart, "cartId", text(request, "CartId"));
                if (gone == null) {
                    return fail("404", "This service is not in the cart");
                }
                cart.remove(gone);
                return ok("cartList", cart);
            case "getTransactionList":
                return transactionList(customer.getAsJsonArray("bookings"));
            case "getTransactionDetails":
                JsonObject booking = find(customer.getAsJsonArray("bookings"), "transid", text(request, "transid"));
                if (booking == null) {
                    return fail("404", "Booking not found");
                }
                JsonObject detail = booking.deepCopy();
                detail.addProperty("code", "200");
                detail.addProperty("message", "Success");
                return detail;
            case "getPaymentDetail":
                return paymentDetail(customer, request);
            default:
                return fail("404", "Unknown call " + call);
        }
    }

    private JsonObject serviceList(String vehicleType) {
        JsonArray services = new JsonArray();
        for (JsonElement service : data.getAsJsonArray("services")) {
            if (text(service.getAsJsonObject(), "vehicletype").equals(vehicleType)) {
                services.add(service);
            }
        }
        if (services.size() == 0) {
            return fail("404", "No services for this vehicle type");
        }
        return ok("serviceList", services);
    }

    private JsonObject otp(String mobile) {
        if (find(data.getAsJsonArray("customers"), "mobile", mobile) == null) {
            return fail("404", "This mobile number is not registered");
        }
        JsonObject answer = ok("mobile", new Gson().toJsonTree(mobile));
        answer.addProperty("otpcode", String.format(Locale.US, "%04d", random.nextInt(10000)));
        answer.addProperty("message", "OTP sent to your mobile");
        return answer;
    }

    // hourly slots from the opening hour up to the closing hour of that weekday (1 = Sunday)
    private JsonObject trading(int weekdayId) {
        JsonObject day = weekdayId < 1 || weekdayId > 7 ? null
                : find(data.getAsJsonArray("shopTimingList"), "weekdayName", DAY_NAMES[weekdayId - 1]);
        if (day == null) {
            return fail("404", "The workshop is closed on that day");
        }
        int open = Integer.parseInt(text(day, "open_hours").substring(0, 2));
        int close = Integer.parseInt(text(day, "close_hours").substring(0, 2));
        JsonArray slots = new JsonArray();
        for (int hour = open; hour < close; hour++) {
            JsonObject slot = new JsonObject();
            slot.addProperty("time", String.format(Locale.US, "%02d:00", hour));
            slots.add(slot);
        }
        return ok("tradingHours", slots);
    }

    private JsonObject suburbs() {
        JsonArray suburbs = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("suburbs")) {
            JsonObject suburb = element.getAsJsonObject().deepCopy();
            suburb.remove("fee");
            suburbs.add(suburb);
        }
        JsonObject answer = ok("suburbList", suburbs);
        answer.add("branchList", data.get("branches"));
        return answer;
    }

    private JsonObject transactionList(JsonArray bookings) {
        if (bookings.size() == 0) {
            return fail("404", "No bookings found");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : bookings) {
            JsonObject booking = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"transid", "book_date", "tran_date", "time"}) {
                row.add(key, booking.get(key));
            }
            row.addProperty("amount", money(Double.parseDouble(text(booking, "pay_amt"))));
            list.add(row);
        }
        return ok("transactionList", list);
    }

    // net = cart total - promo discount - loyalty discount (10 points = $1) + delivery surcharge
    private JsonObject paymentDetail(JsonObject customer, JsonObject request) {
        double total = 0;
        for (JsonElement item : customer.getAsJsonArray("cart")) {
            total += Double.parseDouble(text(item.getAsJsonObject(), "price"));
        }
        JsonObject answer = ok("totalAmount", new Gson().toJsonTree(money(total)));

        double promo = 0;
        String promoCode = text(request, "promotionalcode");
        JsonObject known = find(data.getAsJsonArray("promoCodes"), "code", promoCode);
        if (known != null) {
            promo = Double.parseDouble(text(known, "discount"));
            answer.addProperty("promoDiscount", money(promo));
        } else if (!promoCode.isEmpty()) {
            answer.addProperty("promomessage", "Promo code " + promoCode + " is not valid");
        }

        double loyalty = 0;
        int points = customer.get("loyaltyPoints").getAsInt();
        if (points <= 0) {
            answer.addProperty("loyalitymessage", "You have no loyalty points yet");
        } else if ("1".equals(text(request, "isusedloylty"))) {
            loyalty = points / 10.0;
            answer.addProperty("loyalityPoint", money(loyalty));
        } else {
            answer.addProperty("loyalityPoint", String.valueOf(points));
        }

        double surcharge = 0;
        if ("1".equals(text(request, "deliveryOption"))) {
            JsonObject suburb = find(data.getAsJsonArray("suburbs"), "zone_id", text(request, "locationId"));
            if (suburb != null) {
                surcharge = Double.parseDouble(text(suburb, "fee"));
            }
        }
        answer.addProperty("subcharge", money(surcharge));
        answer.addProperty("netAmount", money(total - promo - loyalty + surcharge));
        return answer;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String money(double amount) {
        return NumberFormat.getCurrencyInstance(Locale.US).format(amount);
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = fail("200", "Success");
        answer.add(key, value);
        return answer;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }
}
