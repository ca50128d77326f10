// Stand-in for the game's server (api.example, content.example, service.example): serves, over HTTPS on
// 127.0.0.1:443, the JSON that a run or a test puts in a folder. A request whose query has type=X is
// answered with the file X.json of that folder, or 404 when the folder has none. Every request's URL is kept.
// The code's host names reach it through the JVM's jdk.net.hosts.file, and its key is trusted through
// javax.net.ssl.trustStore (both set by the build); the key store is server.keystore, made by the build.
package server;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GameServer {
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpsServer server;

    private GameServer(File folder, File keyStore, char[] password) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String host = exchange.getRequestHeaders().getFirst("Host");
            requests.add("https://" + host + exchange.getRequestURI());
            String type = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("type=")) {
                    type = pair.substring(5);
                }
            }
            File answer = new File(folder, type + ".json");
            byte[] body = type != null && answer.isFile() ? Files.readAllBytes(answer.toPath()) : "{}".getBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(type != null && answer.isFile() ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Starts serving the folder, with the key store and password that the build names in server.keystore(.password). */
    public static GameServer start(File folder) throws Exception {
        return new GameServer(folder, new File(System.getProperty("server.keystore", "target/server.p12")),
                System.getProperty("server.keystore.password", "changeit").toCharArray());
    }

    public void stop() {
        server.stop(0);
    }
}
