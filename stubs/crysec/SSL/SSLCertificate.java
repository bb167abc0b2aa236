/*
 * Stand-in for the SSLava toolkit (crysec), which no registry serves: a small replacement with
 * only the members this project calls, handing the TLS work on to JSSE.
 */
package crysec.SSL;

import crysec.RSAPrivateKey;
import crysec.X509;

import java.util.Vector;

/**
 * A certificate chain, own certificate first, with the private key of that certificate.
 */
public class SSLCertificate {
    public Vector<X509> certificateList;
    public RSAPrivateKey privateKey;
}
