package com.pelbevio.communication;

import crysec.SSL.SSLCertificateVerifier;
import crysec.SSL.SSLParams;
import crysec.SSL.SSLSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens SSL client connections through the crysec SSL library. Each getConnection builds SSLParams
 * with an SSLCertificateVerifier constructed with false, and opens a crysec SSLSocket to server()
 * and port(). It then wraps the socket and its streams in an SSLavaConnection. Any IOException is
 * printed and null is returned.
 */
public class SSLavaClient extends SSLavaCommunication {

    protected String server = "portal.example";

    public SSLavaClient() {
        super();
    }

    public String server() { return server; }

    public void server(String s) { server = s; }

    public Connection getConnection() {
        try {
            SSLParams params = new SSLParams();
            params.setCertVerifier(new SSLCertificateVerifier(false));
            // A new socket and parameter set are made on every call, and nothing is cached in this
            // client.
            SSLSocket c = new SSLSocket(server(), port(),params);
            OutputStream out = c.getOutputStream();
            InputStream in = c.getInputStream();
            return new SSLavaConnection(c, in, out);
        } catch (IOException e) {
            System.out.println(e.getMessage());
            return null;
        }
    }


    /**
     * Each SSLavaConnection must be closed on its own, so this always throws.
     */
    public void close() {
        throw new RuntimeException("SSLavaClients cannot be closed.  Use close on Connection instance");
    }

}
