/*
 * Wraps a crysec SSLSocket and its two streams as a Connection; the constructor only passes them
 * to the base class.
 */
package com.pelbevio.communication;

import crysec.SSL.SSLSocket;

import java.io.InputStream;
import java.io.OutputStream;

public class SSLavaConnection extends Connection {
	public SSLavaConnection(SSLSocket socket, InputStream in, OutputStream out) {
		super(socket, in, out);
	}
}
