package com.pelbevio.communication;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Base for the SSL endpoints. It keeps a key store path and password, and subclasses replace the
 * defaults in their constructors. getContext loads the file as a JKS store and initializes a
 * SunX509 KeyManagerFactory with the same password. It then builds an SSL SSLContext from those
 * key managers, with the default trust managers and the default random source. Every checked
 * failure is printed and turned into a null return.
 */
public abstract class SSLCommunication extends Communication {

    /*
    For use with SSL, we need a JKS keystore holding our own private key.
    Its key managers are used for authentication; the trust managers are the defaults.
     */

    protected String keystore = "keystore";
    protected String keystorepsw = "KEYSTORE_PASSWORD";

    public SSLCommunication() {
        // the JSSE provider is installed by the JDK itself
    }

    public String keystore() {return keystore;}

    public String keystorepsw() {return keystorepsw;}

    public void keystore(String ks) {keystore = ks;}

    public void keystorepsw(String p) {keystorepsw = p;}


    /**
     * The store and password are passed as parameters, and callers supply keystore() and
     * keystorepsw().
     */
    protected SSLContext getContext(String keystore, String password) {
        try {
            SSLContext ctx = SSLContext.getInstance("SSL");
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            KeyStore ks = KeyStore.getInstance("JKS");
            // The path is resolved against the working directory. The one password both opens the
            // store and, on the next line, recovers the private key, so the key entry must share
            // the store password.
            ks.load(new FileInputStream(keystore), password.toCharArray());
            kmf.init(ks, password.toCharArray());
            // Passing null trust managers makes JSSE use its default trust manager, which follows
            // the javax.net.ssl.trustStore property set by the subclasses. Passing null for the
            // random source selects the default SecureRandom.
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e.getMessage());
            return null;
        } catch (KeyStoreException e) {
            System.out.println(e.getMessage());
            return null;
        } catch (CertificateException e) {
            System.out.println(e.getMessage());
            return null;
        } catch (UnrecoverableKeyException e) {
            System.out.println(e.getMessage());
            return null;
        } catch (KeyManagementException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

}
