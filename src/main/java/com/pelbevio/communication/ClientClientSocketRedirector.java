/*
 * Sets up a redirector in which both ends are dialed out as blocking Clients, so neither side
 * listens for a connection. The inherited server and client fields are created lazily on first
 * access, and each source or destination setter goes through that accessor. main reads four
 * arguments in this order: source port, source host, destination port and destination host. It
 * then calls start().
 */
package com.pelbevio.communication;

public class ClientClientSocketRedirector extends SocketRedirector {

    public ClientClientSocketRedirector() {
        super();
    }

    /**
     * Lazy creation means a setter can be called before any other access. block() makes
     * getConnection retry rather than return null.
     */
    public Communication server() {
        if (server == null) {
            server = new Client();
            ((Client) server).block();
        }
        return server;
    }


    public Communication client() {
        if (client == null) {
            client = new Client();
            ((Client) client).block();
        }
        return client;
    }


    public void setSourcePort(int port) {
        server().port(port);
    }

    public void setSourceServer(String server) {
        ((Client) server()).server(server);
    }


    public void setDestinationPort(int port) {
        client().port(port);
    }

    public void setDestinationServer(String server) {
        ((Client) client()).server(server);
    }



    public static void main(String[] args) {
        ClientClientSocketRedirector sr = new ClientClientSocketRedirector();
        // A non-numeric port throws NumberFormatException, and fewer than four arguments throws
        // ArrayIndexOutOfBoundsException before start() runs.
        sr.setSourcePort(new Integer(args[0]).intValue());
        sr.setSourceServer(args[1]);
        sr.setDestinationPort(new Integer(args[2]).intValue());
        sr.setDestinationServer(args[3]);
        sr.start();
    }

    
    
}
