/*
 * Opens SSL client connections to server() and port(), using the key store named clientks for its
 * own key material. The constructor also points the process-wide javax.net.ssl.trustStore property
 * at that same file. Each getConnection builds a context, creates the socket, completes the
 * handshake and wraps it in an SSLConnection. An IOException is printed and null is returned.
 */
package com.pelbevio.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SSLClient extends SSLCommunication {

    protected String server = "portal.example";

    public SSLClient() {
        super();
        keystore("clientks");
        keystorepsw("KEYSTORE_PASSWORD");
        // The property is process-wide, so it also affects any other default SSL trust setup in
        // the same JVM.
        System.setProperty("javax.net.ssl.trustStore",keystore());
    }

    public String server() { return server; }

    public void server(String s) { server = s; }

    public Connection getConnection() {
        try {
            // A new SSLContext is built on every call, so the key store file is read again for
            // each connection.
            SSLSocketFactory factory = getContext(keystore(),keystorepsw()).getSocketFactory();
            SSLSocket c = (SSLSocket)factory.createSocket(server(), port());
            // complete the handshake before handing out the streams
            c.startHandshake();
            OutputStream out = c.getOutputStream();
            InputStream in = c.getInputStream();
            return new SSLConnection(c, in, out);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }


    /**
     * Each SSLConnection is closed on its own, so this always throws.
     */
    public void close() {
        throw new RuntimeException("SSLClients cannot be closed.  Use close on Connection instance");
    }

}
