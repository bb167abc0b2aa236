/*
 * Plain TCP counterpart of the SSL server. A ServerSocket on the inherited port is created on
 * first use and cached for both getConnection methods. Each method blocks in accept and wraps the
 * client socket and its streams in a Connection. Every I/O failure yields null. shutDown closes
 * and forgets the socket, so a later call opens a new one.
 */
package com.pelbevio.communication;

import com.pelbevio.tools.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class Server extends Communication{
	protected ServerSocket socket;

	protected ServerSocket socket() {
		if (socket == null) {
			try {
				socket = new ServerSocket(port());
			} catch (IOException e) {
				System.out.println(e.getMessage());
				return null;
			}
		}
		return socket;
	}

	protected void socket(ServerSocket serverSocket) {
		socket = serverSocket;
	}

	public Connection getConnection() {
		ServerSocket serverSocket = socket();
		if (serverSocket != null) {
			try {
				serverSocket.setSoTimeout(0);
				Socket clientSocket = serverSocket.accept();
				OutputStream out = clientSocket.getOutputStream();
				InputStream in = clientSocket.getInputStream();
				return new Connection(clientSocket, in, out);
			} catch (IOException e) {
				Log.out().println(e.getMessage());
				return null;
			}
		}
		return null;
	}

	public Connection getConnection(int timeOut) {
		ServerSocket serverSocket = socket();
		if (serverSocket != null) {
			try {
				// Timeout in milliseconds; 0 waits forever, like the no-argument variant.
				serverSocket.setSoTimeout(timeOut);
				Socket clientSocket = serverSocket.accept();
				OutputStream out = clientSocket.getOutputStream();
				InputStream in = clientSocket.getInputStream();
				return new Connection(clientSocket, in, out);
			} catch (InterruptedIOException e) {
				return null;
			} catch (IOException e) {
				Log.out().println(e.getMessage());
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
