// Starts the stand-ins for the sign-in service (ApiServer: account and social API) and the asset
// server (AssetServer, files from stubs/assets) on 127.0.0.1 at free ports, over HTTPS with a
// self-signed certificate for localhost/127.0.0.1 that keytool makes on first use.
//
// The key pair goes to <certDir>/server.p12 and its certificate alone to <certDir>/truststore.p12
// (certDir: system property stubs.certDir, default target/stubs-tls; password "changeit"). The
// SDK's HttpsURLConnection trusts it through
//   -Djavax.net.ssl.trustStore=<certDir>/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
//   -Djavax.net.ssl.trustStoreType=PKCS12
// and start() sets these three properties itself when javax.net.ssl.trustStore is unset (that works
// when no HTTPS connection was made before in the JVM).
package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {
    public static final String PASSWORD = "changeit";

    public final ApiServer api = new ApiServer();
    public final AssetServer assets;
    /** Base URL of the API server: IdConfiguration apiUrl and socialApiUrl. */
    public String apiUrl;
    /** Base URL of the asset server: IdConfiguration assetsUrl. */
    public String assetsUrl;

    public StubServers(Path assetDir) {
        assets = new AssetServer(assetDir);
    }

    /** Stubs with the assets of stubs/assets (system property stubs.assets overrides the folder). */
    public static StubServers start() throws IOException {
        StubServers s = new StubServers(Paths.get(System.getProperty("stubs.assets", "stubs/assets")));
        s.startServers();
        return s;
    }

    public void startServers() throws IOException {
        Path certDir = Paths.get(System.getProperty("stubs.certDir", "target/stubs-tls")).toAbsolutePath();
        Path keyStore = ensureCertificate(certDir);
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            System.setProperty("javax.net.ssl.trustStore", certDir.resolve("truststore.p12").toString());
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        SSLContext ssl = serverContext(keyStore);
        apiUrl = api.start(ssl);
        assetsUrl = assets.start(ssl);
    }

    public void stop() {
        api.stop();
        assets.stop();
    }

    /** Makes server.p12 (key pair) and truststore.p12 (its certificate) with keytool if missing. */
    public static synchronized Path ensureCertificate(Path dir) throws IOException {
        Path keyStore = dir.resolve("server.p12");
        Path trustStore = dir.resolve("truststore.p12");
        if (Files.isRegularFile(keyStore) && Files.isRegularFile(trustStore)) {
            return keyStore;
        }
        Files.createDirectories(dir);
        Files.deleteIfExists(keyStore);
        Files.deleteIfExists(trustStore);
        Path cert = dir.resolve("server.cer");
        Files.deleteIfExists(cert);
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        run(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=localhost", "-ext", "san=dns:localhost,ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", keyStore.toString(),
                "-storepass", PASSWORD, "-keypass", PASSWORD);
        run(keytool, "-exportcert", "-alias", "localhost", "-keystore", keyStore.toString(),
                "-storepass", PASSWORD, "-file", cert.toString());
        run(keytool, "-importcert", "-noprompt", "-alias", "localhost", "-file", cert.toString(),
                "-storetype", "PKCS12", "-keystore", trustStore.toString(), "-storepass", PASSWORD);
        return keyStore;
    }

    private static void run(String... cmd) throws IOException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + out);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    private static SSLContext serverContext(Path keyStore) throws IOException {
        try (InputStream in = Files.newInputStream(keyStore)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
