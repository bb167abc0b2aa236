/*
 * Opens plain TCP connections to a configured host and port, with port() coming from
 * Communication. Each getConnection call makes a new socket, applies the read timeout and wraps
 * the socket and its streams in a Connection. If block() was called, a failed connect waits
 * through DateTools.wait(5) and tries again until it succeeds. Without block(), the error message
 * is printed and null is returned. The Client itself holds no socket, so closing is done on each
 * Connection.
 */
package com.pelbevio.communication;

import com.pelbevio.tools.DateTools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class Client extends Communication {

    protected String server = "localhost";
    protected boolean block = false;
    protected int timeout = 0;

    public String server() { return server; }

    public int timeout() { return timeout; }

    public void server(String s) { server = s; }

    /**
     * There is no setter that turns blocking off again, so once set it lasts for the life of this
     * Client.
     */
    public void block() { block = true; }

    /**
     * 0 = no timeout.
     * Sets the read timeout of the sockets opened by getConnection()
     * @param millis
     */
    public void timeout(int millis) { timeout = millis; }

    public Connection getConnection() {
        while (true) {
            try {
                Socket c = new Socket(server(), port());
                // A timeout of 0 makes reads on the returned connection wait with no limit, and a
                // positive value is in milliseconds.
                c.setSoTimeout(timeout());
                OutputStream out = c.getOutputStream();
                InputStream in = c.getInputStream();
                return new Connection(c, in, out);
            } catch (IOException e) {
                // Only an IOException from connecting or opening the streams reaches here, so the
                // retry loop covers a refused or unreachable host.
                if (block) {
                    DateTools.wait(5);
                } else {
                    System.out.println(e.getMessage());
                    return null;
                }
            }
        }
    }


    /**
     * Connections outlive the Client that made them, so this always throws instead of closing
     * anything.
     */
    public void close() {
        throw new RuntimeException("Clients cannot be closed.  Use close on Connection instance");
    }

}
