/*
 * Redirector whose two sides both listen. Each session first waits for a connection on the source
 * port, then for one on the destination port.
 */
package com.pelbevio.communication;

public class ServerServerSocketRedirector extends SocketRedirector {
	public Communication server() {
		if (server == null) {
			server = new Server();
		}
		return server;
	}

	public Communication client() {
		if (client == null) {
			// The destination side is a Server too, so the far end must connect in rather than be
			// dialled.
			client = new Server();
		}
		return client;
	}
	
	public void setSourcePort(int port) {
		server().port(port);
	}
	
	public void setDestinationPort(int port) {
		client().port(port);
	}
	
	public static void main(String args[]) {
		ServerServerSocketRedirector sr = new ServerServerSocketRedirector();
		sr.setSourcePort(new Integer(args[0]).intValue());
		sr.setDestinationPort(new Integer(args[1]).intValue());
		sr.start();
	}
}
