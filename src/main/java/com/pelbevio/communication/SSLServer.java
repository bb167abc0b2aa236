package com.pelbevio.communication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocket;

/**
 * Accepts SSL connections on port() and requires each client to present a certificate. The server
 * socket is created lazily by socket() from the serverks key store and reused by every
 * getConnection call. shutDown closes it and clears the field, so the next call builds a fresh
 * socket. getConnection() waits for a client without limit, while getConnection(int) gives up
 * after the timeout. close simply calls shutDown.
 */
public class SSLServer extends SSLCommunication {

    protected SSLServerSocket socket;

    public SSLServer() {
        // The server store also serves as the process-wide trust store, so client certificates are
        // checked against it.
        super();
        keystore("serverks");
        keystorepsw("KEYSTORE_PASSWORD");
        // the server key store is also used as trust store
        System.setProperty("javax.net.ssl.trustStore",keystore());
    }


    /**
     * On an IOException the field stays null, so a later call tries to create the socket again.
     */
    protected SSLServerSocket socket() {
        if (socket == null) {
            try {
                SSLServerSocketFactory sslSrvFact =  getContext(keystore(), keystorepsw()).getServerSocketFactory();
                socket = (SSLServerSocket)sslSrvFact.createServerSocket(port());
                // A client that presents no certificate fails the handshake.
                socket.setNeedClientAuth(true);
            } catch (IOException e) {
                System.out.println(e.getMessage());
                return null;
            }
        }
        return socket;
    }

    protected void socket(SSLServerSocket s) {
        socket = s;
    }


    public Connection getConnection() {
        SSLServerSocket c = socket();
        if (c != null) {
            try {
                // The timeout is reset to 0 because the shared socket may still carry a timeout
                // from a previous getConnection(int). With 0, accept waits indefinitely.
                c.setSoTimeout(0);
                SSLSocket s = (SSLSocket) c.accept();
                OutputStream out = s.getOutputStream();
                InputStream in = s.getInputStream();
                return new SSLConnection(s,in,out);
            } catch (IOException e) {
                System.out.println(e.getMessage());
                return null;
            }
        }  else { return null;}
    }

    public Connection getConnection(int timeOut) {
        SSLServerSocket c = socket();
        if (c != null) {
            try {
                // The timeout is in milliseconds. For example, getConnection(500) with no client
                // waiting returns null after about 500 ms, because SocketTimeoutException is an
                // InterruptedIOException and is caught silently below.
                c.setSoTimeout(timeOut);
                SSLSocket s = (SSLSocket) c.accept();
                OutputStream out = s.getOutputStream();
                InputStream in = s.getInputStream();
                return new Connection(s,in,out);
            } catch (InterruptedIOException e) {
                return null;
            } catch (IOException e) {
                System.out.println(e.getMessage());
                return null;
            }
        }  else { return null;}
    }


    public void shutDown() {
        try {
            if (socket != null) {
                socket.close();
                // Clearing the field makes socket() build a new server socket on the next call.
                socket(null);    // when server is run again, create a new socket
            }
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    public void close() {
        shutDown();
    }
}
