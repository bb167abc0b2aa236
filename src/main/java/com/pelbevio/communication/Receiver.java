package com.pelbevio.communication;

import java.io.IOException;

/**
 * Pumps bytes from the server connection back to the client connection, passing each one through
 * the redirector's writeToClient. It mirrors Forwarder for the reply direction. When the input
 * ends or fails, it reports closeReceive. Both connections are closed only when the redirector
 * reports that both directions have finished.
 */
class Receiver implements Runnable {

    protected Connection clientCon;
    protected Connection serverCon;
    protected SocketRedirector redirector;

    public Receiver(Connection c, Connection s, SocketRedirector r) {
        clientCon = c;
        serverCon = s;
        redirector = r;
    }


    public void run() {
        receiveAndReply();
    }

    protected void receiveAndReply() {
        // One byte is read per call, so replies are relayed without waiting for a full buffer.
        byte[] inputChars = new byte[1];
        try {

            while (serverCon.in().read(inputChars) != -1) {
                redirector.writeToClient(inputChars, clientCon);
            }
            // Whichever of the two pumps finishes last passes the hasFinished check and closes
            // both connections.
            redirector.closeReceive();
            if (redirector.hasFinished()) {
                clientCon.close();
                serverCon.close();
            }
        } catch (IOException e) {
            redirector.closeReceive();
            if (redirector.hasFinished()) {
                clientCon.close();
                serverCon.close();
            }
        }

    }
}
