/*
 * Sets up a redirector whose source side is a Server, taking only a port, and whose destination
 * side is a blocking Client with a host and port. Both sides are created lazily by their
 * accessors. main expects three arguments: source port, destination port and destination host.
 */
package com.pelbevio.communication;

public class ClientServerSocketRedirector extends SocketRedirector {

    public ClientServerSocketRedirector() {
        super();
    }

    /**
     * No setSourceServer exists here, because the source side is configured only by its port.
     */
    public Communication server() {
        if (server == null) {
            server = new Server();
        }
        return server;
    }


    /**
     * The blocking Client keeps retrying until the destination accepts the connection, instead of
     * returning null.
     */
    public Communication client() {
        if (client == null) {
            client = new Client();
            ((Client)client).block();
        }
        return client;
    }


    public void setSourcePort(int port) {
        server().port(port);
    }



    public void setDestinationPort(int port) {
        client().port(port);
    }

    public void setDestinationServer(String server) {
        ((Client)client()).server(server);
    }



    public static void main(String[] args) {
        ClientServerSocketRedirector sr = new ClientServerSocketRedirector();
        sr.setSourcePort(new Integer(args[0]).intValue());
        sr.setDestinationPort(new Integer(args[1]).intValue());
        sr.setDestinationServer(args[2]);
        sr.start();
    }

}
