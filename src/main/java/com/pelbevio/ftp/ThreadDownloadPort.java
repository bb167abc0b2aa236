/*
 * Downloads over a data connection that the server opens to a local listener. The constructor
 * binds a free port, which the caller reads through getLocalPort. performTransfer then blocks in
 * accept and writes the received blocks into the local file from restartByte onward.
 */
package com.pelbevio.ftp;

import java.io.RandomAccessFile;
import java.net.ServerSocket;

public class ThreadDownloadPort extends TransferThread {
	private int localPort;
	private String fileName;
	private ServerSocket serverSocket = null;
	private long restartByte;

	public ThreadDownloadPort(String fileName, long restartByte) {
		this.fileName = fileName;
		this.restartByte = restartByte;
		this.offsetSize = restartByte;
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
			try (RandomAccessFile fos = new RandomAccessFile(this.fileName, "rw")) {

				fos.setLength(this.restartByte);

				if (this.restartByte > 0)
					fos.seek(this.restartByte);
				while (cont) {
					block = data.read();
					if (block == null) {
						cont = false;
					} else {
						this.transferredSize += block.length;
						fos.write(block);

					}
				}
			}
		} catch (Exception e) {
			this.failure = e;
		} finally {
			if (data != null)
				data.disconnect();
		}
	}

	/**
	 * Closing the listener while accept is blocked makes accept throw, which ends performTransfer
	 * with that exception stored in failure.
	 */
	public void closeServerSocket() {
		try {
			this.serverSocket.close();
		} catch (Exception e) {
		}
	}

	public int getLocalPort() {
		return this.localPort;
	}

	public int getTransferType() {
		return 0;
	}
}
