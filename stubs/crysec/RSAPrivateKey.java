/*
 * Stand-in for the SSLava toolkit (crysec), which no registry serves: a small replacement with
 * only the members this project calls, handing the TLS work on to JSSE.
 */
package crysec;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * An RSA private key read from a DER file in PKCS#8 form.
 */
public class RSAPrivateKey {
    protected PrivateKey key;

    public RSAPrivateKey(File file) throws IOException, KeyManagementException {
        byte[] der = Files.readAllBytes(file.toPath());
        try {
            key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        } catch (GeneralSecurityException e) {
            throw new KeyManagementException(file + ": " + e.getMessage());
        }
    }

    public PrivateKey key() {
        return key;
    }
}
