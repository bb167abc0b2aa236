/*
 * Stand-in for the SSLava toolkit (crysec), which no registry serves: a small replacement with
 * only the members this project calls, handing the TLS work on to JSSE.
 */
package crysec.SSL;

/**
 * Decides whether the peer's chain must lead to a trusted root; false accepts any chain.
 */
public class SSLCertificateVerifier {
    protected boolean verify;

    public SSLCertificateVerifier(boolean verify) {
        this.verify = verify;
    }

    public boolean verify() {
        return verify;
    }
}
