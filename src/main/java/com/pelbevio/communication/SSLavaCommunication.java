/*
 * Holds the three file names an SSL endpoint needs: root CA certificate, own certificate and
 * private key. Each has a getter and a same-named setter that subclasses use before opening
 * sockets.
 */
package com.pelbevio.communication;

public abstract class SSLavaCommunication extends Communication {
	protected String rootCAFile;
	protected String certificateFile;
	protected String privateKeyFile;

	public String rootCAFile() {
		return rootCAFile;
	}

	public String certificateFile() {
		return certificateFile;
	}
	public String privateKeyFile () {
		return privateKeyFile;
	}

	public void rootCAFile(String file) {
		rootCAFile = file;
	}

	public void certificateFile(String file) {
		certificateFile = file;
	}

	public void privateKeyFile(String file) {
		privateKeyFile = file;
	}
}
