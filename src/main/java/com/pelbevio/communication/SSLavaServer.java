/*
 * Accepts SSL client connections through the crysec library. On first use, the listening socket is
 * built from the certificate, root CA and private key files and the inherited port, then cached.
 * Both getConnection methods share that socket and return null on any setup or accept failure.
 * shutDown closes and clears it, so the next call builds it again and rereads the files.
 */
package com.pelbevio.communication;

import crysec.KeyManagementException;
import crysec.RSAPrivateKey;
import crysec.SSL.SSLCertificate;
import crysec.SSL.SSLParams;
import crysec.SSL.SSLServerSocket;
import crysec.SSL.SSLSocket;
import crysec.X509;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Vector;

public class SSLavaServer extends SSLavaCommunication{
	protected SSLServerSocket socket;

	/**
	 * These are relative paths, resolved against the working directory. A setter called after the
	 * socket exists has no effect until shutDown clears it.
	 */
	public SSLavaServer() {
		rootCAFile("ictportalcert.der");
		certificateFile("vvsgnewcert.der");
		privateKeyFile("vvsgkey.der");
	}

	protected SSLServerSocket socket() {
		if (socket == null) {
			try {
				// get arrays of certificates and keys
    			SSLCertificate cert   = new SSLCertificate();
    			cert.certificateList = new Vector<X509>();
				// The certificate list holds the server certificate first and the root CA second.
				cert.certificateList.addElement(new X509(new File(certificateFile())));
				cert.certificateList.addElement(new X509(new File(rootCAFile())));
				cert.privateKey = new RSAPrivateKey(new File(privateKeyFile()));

				SSLParams params = new SSLParams();
				params.setServerCert(cert);
				socket = new SSLServerSocket(port(), params);
			} catch (IOException e) {
				System.out.println(e.getMessage());
				// The field stays null, so the next call tries to build the socket again.
				return null;
			} catch (KeyManagementException e) {
				System.out.println(e.getMessage());
				return null;
			}
		}
		return socket;
	}

	protected void socket(SSLServerSocket serverSocket) {
		socket = serverSocket;
	}

	public Connection getConnection() {
		SSLServerSocket serverSocket = socket();
		if (serverSocket != null) {
			try {
				// Zero disables the timeout, so accept blocks until a client arrives.
				serverSocket.setSoTimeout(0);
				SSLSocket clientSocket = (SSLSocket) serverSocket.accept();
				OutputStream out = clientSocket.getOutputStream();
				InputStream in = clientSocket.getInputStream();
				return new SSLavaConnection(clientSocket, in, out);
			} catch (IOException e) {
				System.out.println(e.getMessage());
				return null;
			}
		}
		return null;
	}

	public Connection getConnection(int timeOut) {
		SSLServerSocket serverSocket = socket();
		if (serverSocket != null) {
			try {
				serverSocket.setSoTimeout(timeOut);
				SSLSocket clientSocket = (SSLSocket) serverSocket.accept();
				OutputStream out = clientSocket.getOutputStream();
				InputStream in = clientSocket.getInputStream();
				return new SSLavaConnection(clientSocket, in, out);
			} catch (InterruptedIOException e) {
				return null;
			} catch (IOException e) {
				System.out.println(e.getMessage());
				return null;
			}
		}
		return null;
	}

	public void shutDown() {
		try {
			if (socket != null) {
				socket.close();
				socket(null);
			}
		}catch (IOException e) {
			System.out.println(e.getMessage());
		}
	}

	public void close() {
		shutDown();
	}	
}
