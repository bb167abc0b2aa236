/*
 * Uploads a local file over a connection that the server opens to a local listener on a free port.
 * It reads from restartByte onward and writes each chunk to the connection until end of file. Any
 * exception ends the transfer and is kept in failure.
 */
package com.pelbevio.ftp;

import java.io.RandomAccessFile;
import java.net.ServerSocket;

public class ThreadUploadPort extends TransferThread {
	public static final int BUFFER_SIZE = 65536;
	private int localPort;
	private String fileName;
	private ServerSocket serverSocket = null;
	private long restartByte = 0;

	public ThreadUploadPort(String fileName, long restartByte) {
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
		int bytesRead;
		try {
			data = new BufferedConnection(this.serverSocket.accept());
			try (RandomAccessFile fis = new RandomAccessFile(this.fileName, "r")) {

				// The file is opened read-only, so resuming only skips the bytes already sent.
				if (this.restartByte > 0)
					fis.seek(this.restartByte);
				byte[] buffer = new byte[BUFFER_SIZE];
				while (cont) {
					// Chunks hold at most 65536 bytes, so a 150000-byte file sent from 0 goes as
					// 65536, 65536 and 18928 bytes before read returns -1.
					bytesRead = fis.read(buffer, 0, BUFFER_SIZE);
					if (bytesRead == -1) {
						cont = false;
					} else {
						this.transferredSize += bytesRead;
						data.write(buffer, 0, bytesRead);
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
		return 1;
	}
}
