/*
 * Stand-in for the app's own sign-in server (app.network.ApiService), which can't be had: sends
 * SMS codes (printed here as the SMS would arrive), logs in with them, resets passwords.
 * Run on this machine:  java stubs/server/ApiStandIn.java [port]   (default port 8089, the
 * default of ApiService.config().baseUrl, http://localhost:8089/).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStandIn {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final Map<String, String> passwords = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/sms/send", ex -> {
            String phone = field(ex, "phone");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            codes.put(phone, code);
            System.out.println("SMS to " + phone + ": 您的验证码是 " + code);
            answer(ex, 200, "验证码已发送", null);
        });
        server.createContext("/user/login", ex -> {
            String body = read(ex);
            String phone = field(body, "phone");
            String code = field(body, "smsCode");
            if (!code.isEmpty() && code.equals(codes.get(phone))) {
                codes.remove(phone);
                answer(ex, 200, "登录成功", UUID.randomUUID().toString());
            } else {
                answer(ex, 400, "验证码错误", null);
            }
        });
        server.createContext("/user/resetPassword", ex -> {
            String body = read(ex);
            passwords.put(field(body, "phone"), field(body, "pwd"));
            answer(ex, 200, "密码重置成功", null);
        });
        server.start();
        System.out.println("ApiStandIn on http://localhost:" + port + "/");
    }

    private static String read(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String field(HttpExchange ex, String name) throws IOException {
        return field(read(ex), name);
    }

    /** The string value of a top-level field of a flat JSON object, "" if absent. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }

    private static void answer(HttpExchange ex, int retCode, String retMsg, String token) throws IOException {
        String json = "{\"retCode\":" + retCode + ",\"retMsg\":\"" + retMsg + "\""
                + (token != null ? ",\"token\":\"" + token + "\"" : "") + "}";
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
