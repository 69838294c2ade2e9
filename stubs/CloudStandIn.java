/*
 * Stand-in for the servers RyTask calls, which can't be had here: Aliyun's QueryAccountBalance
 * (business.aliyuncs.com, HTTP port 80) and, on HTTPS port 443, Aliyun's DescribeCenBandwidthPackages
 * (cbn.aliyuncs.com), Tencent Cloud's DescribeAccountBalance (billing.tencentcloudapi.com) and
 * Telegram's sendmessage (api.telegram.org).
 * Run: java stubs/CloudStandIn.java DATA_FILE MESSAGE_LOG KEY_STORE PASSWORD (stubs/start.sh does it).
 * DATA_FILE is read at each request, an account a line, fields split by blanks:
 *   aliyun  <AccessKeyId> [<AvailableCashAmount text>]   (none: Success false, no Data)
 *   tencent <SecretId> <CashAccountBalance in fen>
 *   cen     <AccessKeyId> [<package id> <expiry in days from now> <cross-border true|false> <business status>]
 * A key with no line gets that cloud's error answer. Each Telegram message is printed and appended
 * to MESSAGE_LOG as one line: bot token, chat id and text (new lines as \n), tab-separated.
 */
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Collectors;
import javax.net.ssl.*;

public class CloudStandIn {
    static final Pattern CREDENTIAL = Pattern.compile("Credential=([^/,]+)");
    static Path data, messages;

    public static void main(String[] args) throws Exception {
        data = Path.of(args[0]);
        messages = Path.of(args[1]);
        char[] password = args[3].toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(KeyStore.getInstance(new File(args[2]), password), password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : List.of(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https)) {
            server.createContext("/", CloudStandIn::handle);
            server.start();
        }
        System.out.println("cloud stand-in listening on 127.0.0.1:80 and 127.0.0.1:443");
    }

    static void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher credential = CREDENTIAL.matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
        String key = credential.find() ? credential.group(1) : query.get("AccessKeyId");
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":.*", "");
        int status = 200;
        String body;
        if (host.equals("api.telegram.org")) {
            String token = exchange.getRequestURI().getPath().replaceAll("^/bot|/sendmessage$", "");
            String line = token + "\t" + query.get("chat_id") + "\t" + query.get("text").replace("\n", "\\n");
            System.out.println("telegram: " + line);
            Files.writeString(messages, line + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            body = "{\"ok\":true,\"result\":{}}";
        } else {
            List<String[]> rows = rows(host.startsWith("business.") ? "aliyun" : host.startsWith("cbn.") ? "cen" : "tencent", key);
            if (host.startsWith("billing.")) {
                body = "{\"Response\":{" + (rows.isEmpty()
                        ? "\"Error\":{\"Code\":\"AuthFailure.SecretIdNotFound\",\"Message\":\"The SecretId is not found.\"}"
                        : "\"CashAccountBalance\":" + rows.get(0)[2]) + ",\"RequestId\":\"standin\"}}";
            } else if (rows.isEmpty()) {
                status = 404;
                body = "{\"Code\":\"InvalidAccessKeyId.NotFound\",\"Message\":\"Specified access key is not found.\"}";
            } else if (host.startsWith("business.")) {
                body = rows.get(0).length < 3 ? "{\"Success\":false,\"Code\":\"NotApplicable\"}" : "{\"Success\":true,\"Code\":\"200\",\"Data\":{\"AvailableCashAmount\":\"" + rows.get(0)[2] + "\"}}";
            } else {
                body = "{\"CenBandwidthPackages\":{\"CenBandwidthPackage\":[" + rows.stream().filter(r -> r.length > 5)
                        .map(r -> "{\"CenBandwidthPackageId\":\"" + r[2] + "\",\"ExpiredTime\":\""
                                + ZonedDateTime.now(ZoneOffset.UTC).plusDays(Long.parseLong(r[3])).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm'Z'"))
                                + "\",\"IsCrossBorder\":" + r[4] + ",\"BusinessStatus\":\"" + r[5] + "\"}")
                        .collect(Collectors.joining(",")) + "]}}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static List<String[]> rows(String kind, String key) throws IOException {
        return Files.readAllLines(data).stream().map(line -> line.trim().split("\\s+"))
                .filter(r -> r.length > 1 && r[0].equals(kind) && r[1].equals(key)).collect(Collectors.toList());
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
        }
        return map;
    }
}
