package com.pelbevio.communication;

import java.io.IOException;

/**
 * Pumps bytes from the client connection to the server connection on its own thread, passing each
 * byte through the redirector's writeToServer. When the input ends or fails, it reports
 * closeForward. Both connections are closed only if the redirector then says both directions have
 * finished.
 */
class Forwarder implements Runnable {

    protected Connection clientCon;
    protected Connection serverCon;
    protected SocketRedirector redirector;

    public Forwarder(Connection c, Connection s, SocketRedirector r) {
        clientCon = c;
        serverCon = s;
        redirector = r;
    }

    public void run() {
        readAndForward();
    }

    protected void readAndForward() {
        // A one-byte buffer makes each byte go out as soon as it arrives, at the cost of one call
        // per byte.
        byte[] inputChars = new byte[1];
        try {
            while (clientCon.in().read(inputChars) != -1) {
                redirector.writeToServer(inputChars, serverCon);
            }
            // End of stream and an IOException are handled the same way, so this direction is
            // always marked closed before the finish check.
            redirector.closeForward();
            if (redirector.hasFinished()) {
                clientCon.close();
                serverCon.close();
            }
        } catch (IOException e) {
            redirector.closeForward();
            if (redirector.hasFinished()) {
                clientCon.close();
                serverCon.close();
            }
        }
    }
}
