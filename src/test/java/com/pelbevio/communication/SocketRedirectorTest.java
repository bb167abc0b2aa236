/*
 * Starts each redirector through its main method and drives it with plain sockets from the test
 * side: the client-server redirector listens on one port and connects to a destination listener,
 * the server-server one listens on two ports and joins one client from each, and the client-client
 * one connects out to two listeners.
 */
package com.pelbevio.communication;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * Each redirector program runs its start() on a daemon thread; two sessions each carry bytes both
 * ways, the second one after the first has ended.
 */
public class SocketRedirectorTest {

    static Socket connectRetry(int port) throws Exception {
        // The redirector opens its listener on its own thread some time later, so refused
        // connections are retried every 100 ms, giving up after about ten seconds.
        for (int i = 0; ; i++) {
            try {
                return new Socket("localhost", port);
            } catch (IOException e) {
                if (i > 100) throw e;
                Thread.sleep(100);
            }
        }
    }

    static String read(Socket s, int n) throws IOException {
        // A 10 s read time-out turns a missing forward into a failure instead of a hang; the loop
        // collects n bytes across short reads and stops early at end of stream, so a short result
        // fails the comparison.
        s.setSoTimeout(10000);
        InputStream in = s.getInputStream();
        byte[] b = new byte[n];
        int got = 0;
        while (got < n) {
            int r = in.read(b, got, n - got);
            if (r < 0) break;
            got += r;
        }
        return new String(b, 0, got);
    }

    static void exchange(Socket a, Socket b, String session) throws IOException {
        // Session numbers are single digits, so each word plus number is exactly the 5 bytes read;
        // closing both ends finishes the session before the next one begins.
        a.getOutputStream().write(("ping" + session).getBytes());
        assertEquals("ping" + session, read(b, 5));
        b.getOutputStream().write(("pong" + session).getBytes());
        assertEquals("pong" + session, read(a, 5));
        a.close();
        b.close();
    }

    static void runOnDaemon(final String[] args, final String mainClass) {
        Thread t = new Thread(() -> {
            try {
                // The cast to Object passes args as the single String[] parameter of main rather
                // than spreading it as varargs.
                Class.forName(mainClass).getMethod("main", String[].class).invoke(null, (Object) args);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // Daemon so a redirector still waiting in main does not keep the JVM alive after the
        // tests.
        t.setDaemon(true);
        t.start();
    }

    @Test(timeout = 60000)
    public void clientServerRedirectorForwardsToServer() throws Exception {
        int src = ConnectionTest.freePort();
        try (ServerSocket destination = new ServerSocket(0)) {
            runOnDaemon(new String[] { "" + src, "" + destination.getLocalPort(), "localhost" },
                    "com.pelbevio.communication.ClientServerSocketRedirector");
            for (int session = 1; session <= 2; session++) {
                Socket client = connectRetry(src);
                Socket server = destination.accept();
                exchange(client, server, "" + session);
            }
        }
    }

    @Test(timeout = 60000)
    public void serverServerRedirectorPairsTwoClients() throws Exception {
        int src = ConnectionTest.freePort();
        int dst = ConnectionTest.freePort();
        runOnDaemon(new String[] { "" + src, "" + dst }, "com.pelbevio.communication.ServerServerSocketRedirector");
        for (int session = 1; session <= 2; session++) {
            Socket first = connectRetry(src);
            Socket second = connectRetry(dst);
            exchange(first, second, "" + session);
        }
    }

    @Test(timeout = 60000)
    public void clientClientRedirectorJoinsTwoServers() throws Exception {
        try (ServerSocket source = new ServerSocket(0); ServerSocket destination = new ServerSocket(0)) {
            runOnDaemon(new String[] { "" + source.getLocalPort(), "localhost", "" + destination.getLocalPort(), "localhost" },
                    "com.pelbevio.communication.ClientClientSocketRedirector");
            for (int session = 1; session <= 2; session++) {
                Socket first = source.accept();
                Socket second = destination.accept();
                exchange(first, second, "" + session);
            }
        }
    }
}
