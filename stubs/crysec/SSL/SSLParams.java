/*
 * Stand-in for the SSLava toolkit (crysec), which no registry serves: a small replacement with
 * only the members this project calls, handing the TLS work on to JSSE.
 */
package crysec.SSL;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * The settings of one SSL endpoint, turned into a JSSE context.
 */
public class SSLParams {
    /**
     * Builds a TLS context from two settings. A server certificate puts its chain and key into an
     * in-memory key store for the key managers. A verifier that returns false accepts every chain.
     * A null setting leaves the JSSE default.
     */
    protected SSLCertificate serverCert;
    protected SSLCertificateVerifier certVerifier;

    public void setServerCert(SSLCertificate cert) {
        serverCert = cert;
    }

    public void setCertVerifier(SSLCertificateVerifier verifier) {
        certVerifier = verifier;
    }

    SSLContext context() throws GeneralSecurityException, IOException {
        KeyManager[] keyManagers = null;
        if (serverCert != null) {
            Certificate[] chain = new Certificate[serverCert.certificateList.size()];
            for (int i = 0; i < chain.length; i++) {
                chain[i] = serverCert.certificateList.get(i).certificate();
            }
            KeyStore ks = KeyStore.getInstance("JKS");
            ks.load(null, null);
            char[] password = new char[0];
            ks.setKeyEntry("server", serverCert.privateKey.key(), password, chain);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            keyManagers = kmf.getKeyManagers();
        }
        TrustManager[] trustManagers = null;
        if (certVerifier != null && !certVerifier.verify()) {
            trustManagers = new TrustManager[] { new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {}
                public void checkServerTrusted(X509Certificate[] chain, String authType) {}
                public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
            } };
        }
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(keyManagers, trustManagers, null);
        return ctx;
    }
}
