/*
 * Stand-in for Google's input tools service (https://inputtools.google.com/request), which can't be
 * had here. It answers MainActivity's request in the service's JSON form,
 * ["SUCCESS",[[word,[candidates...],[],{}]]], computing the candidates from the word by its own
 * rules: the RidmikParser stand-in's transliteration, then the readings of the word's ambiguous
 * letters (t/T, d/D, n/N, s/S/sh, i/I, u/U), one at a time, up to the request's num.
 * It listens on 127.0.0.1:443 with the key in the trust store that the build makes; the hosts file
 * beside it maps the service's host name to this machine (see pom.xml's surefire argLine).
 */
package inputtools;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import net.hasnath.ridmikparser.RidmikParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class InputToolsServer {

    private static final String[][] READINGS = {{"sh", "S"}, {"t", "T"}, {"d", "D"}, {"n", "N"}, {"s", "S"},
            {"s", "sh"}, {"i", "I"}, {"u", "U"}, {"o", "O"}};

    public static HttpsServer start() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/request", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String word = query.getOrDefault("text", "");
            int num = Integer.parseInt(query.getOrDefault("num", "5"));
            JSONArray candidates = new JSONArray();
            for (String candidate : candidates(word, num)) {
                candidates.put(candidate);
            }
            JSONArray entry = new JSONArray().put(word).put(candidates).put(new JSONArray()).put(new JSONObject());
            byte[] body = new JSONArray().put("SUCCESS").put(new JSONArray().put(entry))
                    .toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    static Set<String> candidates(String word, int num) {
        RidmikParser parser = new RidmikParser();
        Set<String> found = new LinkedHashSet<>();
        if (word.isEmpty()) {
            return found;
        }
        found.add(parser.toBangla(word));
        for (String[] reading : READINGS) {
            for (int at = word.indexOf(reading[0]); at >= 0 && found.size() < num;
                 at = word.indexOf(reading[0], at + 1)) {
                found.add(parser.toBangla(word.substring(0, at) + reading[1]
                        + word.substring(at + reading[0].length())));
            }
        }
        return found;
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
