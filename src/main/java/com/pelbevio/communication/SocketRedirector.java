package com.pelbevio.communication;

import com.pelbevio.tools.Log;

import java.io.IOException;

public abstract class SocketRedirector {
	public Communication server;
	public Communication client;
	/**
	 * Both flags start true so the first session begins at once; each is set back to true by
	 * closeReceive or closeForward. Volatile, so that the busy loop of start() sees the threads
	 * of a session set them.
	 */
	volatile boolean finishedReceive = true;
	volatile boolean finishedForward = true;
	
	public abstract Communication server();
	public abstract Communication client();
	
	public void start() {
		// Busy-waits without sleeping until both directions of the current session have finished.
		while(true) {
			if (hasFinished()) startSession();
		}
	}

	public boolean hasFinished() {
		return (finishedReceive && finishedForward);
	}
	
	public void closeReceive() {
		finishedReceive = true;
	}

	public void closeForward() {
		finishedForward = true;
	}

	protected void writeToServer(byte[] bytes,Connection serverCon) throws IOException {
		serverCon.out().write(bytes);
	}

	protected void writeToClient(byte[] bytes,Connection clientCon) throws IOException {
		clientCon.out().write(bytes);
	}

	public void startSession() {
		// Cleared before accepting, so start() does not begin a second session while this one
		// waits for connections.
		finishedReceive = false;
		finishedForward = false;

		// Blocks until a client connects, then blocks again for the second side; either may be
		// null if accept fails.
		Connection clientConnection = server().getConnection();
		Log.out().println("client connected");
		Connection serverConnection = client().getConnection();
		Log.out().println("server connected");

		// Each direction runs on its own thread and must call closeForward or closeReceive when
		// done, or no further session starts.
		Forwarder forwarder = new Forwarder(clientConnection, serverConnection, this);
		Thread forwarderThread = new Thread(forwarder);
		forwarderThread.start();

		Receiver receiver = new Receiver(clientConnection, serverConnection, this);
		Thread receiverThread = new Thread(receiver);
		receiverThread.start();
	}

}
