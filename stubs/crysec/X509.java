/*
 * Stand-in for the SSLava toolkit (crysec), which no registry serves: a small replacement with
 * only the members this project calls, handing the TLS work on to JSSE.
 */
package crysec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * A DER encoded X.509 certificate read from a file.
 */
public class X509 {
    protected X509Certificate certificate;

    public X509(File file) throws IOException, KeyManagementException {
        try (InputStream in = new FileInputStream(file)) {
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        } catch (CertificateException e) {
            throw new KeyManagementException(file + ": " + e.getMessage());
        }
    }

    public X509Certificate certificate() {
        return certificate;
    }
}
