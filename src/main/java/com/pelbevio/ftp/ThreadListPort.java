/*
 * Receives a directory listing over a connection that the server opens to a local listener on a
 * free port. Each received block is appended to list as text, so getList returns the complete
 * listing only after performTransfer has finished.
 */
package com.pelbevio.ftp;

import java.net.ServerSocket;

public class ThreadListPort extends TransferThread {
	private int localPort;
	private ServerSocket serverSocket = null;

	private String list = "";

	public ThreadListPort() {
		try {
			this.serverSocket = new ServerSocket(0);
			this.localPort = this.serverSocket.getLocalPort();
		} catch (Exception e) {
		}
	}

	public void performTransfer() {
		boolean cont = true;
		BufferedConnection data=null;
		byte[] block;
		try {
			data = new BufferedConnection(this.serverSocket.accept());
			// one listing per port: the listener is closed once the server has connected
			this.serverSocket.close();
			while (cont) {
				block = data.read();
				if (block == null) {
					cont = false;
				} else {
					// This counts raw bytes, not characters of list.
					this.transferredSize += block.length;

					this.list += new String(block);

				}
			}
		} catch (Exception e) {
			this.failure = e;
		} finally {
			if (data != null)
				data.disconnect();
		}
	}

	public int getLocalPort() {
		return this.localPort;
	}

	public String getList() {
		return this.list;
	}

	public int getTransferType() {
		// Type 2 sets listings apart from downloads (0) and uploads (1).
		return 2;
	}
}
