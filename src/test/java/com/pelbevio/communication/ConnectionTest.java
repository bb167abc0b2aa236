/*
 * Exercises Connection over loopback between a Server and a Client: framed text and binary
 * messages both ways, accept time-outs, a frame cut short by the peer, a client that blocks until
 * its server appears, and XML round trips of requests and replies. The server field is closed
 * after each test, including a server made on another thread.
 */
package com.pelbevio.communication;

import static org.junit.Assert.*;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;

public class ConnectionTest {
    private Server server;

    static int freePort() throws Exception {
        // Port 0 lets the system choose an unused port; the socket closes on return so a Server
        // can bind that number.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @After
    public void closeServer() {
        if (server != null) server.close();
    }

    /** Opens the server on a free port and accepts one connection on a thread of its own. */
    private Thread acceptInto(final Connection[] accepted) throws Exception {
        server = new Server();
        server.port(freePort());
        server.socket();
        // A one-element array carries the accepted Connection out, since a lambda captures only
        // effectively final locals.
        Thread t = new Thread(() -> accepted[0] = server.getConnection());
        t.start();
        return t;
    }

    private Connection[] connectedPair() throws Exception {
        final Connection[] accepted = new Connection[1];
        Thread t = acceptInto(accepted);
        Client client = new Client();
        client.port(server.port());
        // block() makes getConnection wait for a server; without it getConnection gives null when
        // nothing listens, as nonBlockingClientGivesNullWithoutServer shows.
        client.block();
        Connection c = client.getConnection();
        // Joining also makes the thread's write to accepted[0] visible here; the server side is
        // returned first.
        t.join(5000);
        return new Connection[] { accepted[0], c };
    }

    @Test
    public void framedMessagesTravelBothWays() throws Exception {
        Connection[] pair = connectedPair();
        // The '#' checks that a separator inside a body, like the one after the length in 10#abc,
        // does not end the frame.
        pair[1].writeMessage("hello # server");
        assertEquals("hello # server", pair[0].readMessage());
        pair[0].writeMessage("");
        pair[0].writeMessage("second");
        assertEquals("", pair[1].readMessage());
        assertEquals("second", pair[1].readMessage());
        // Non-ASCII characters sent back to back with another message must come back unchanged
        // without shifting the next frame.
        pair[1].writeMessage("caf\u00e9 \u20ac");
        pair[1].writeMessage("after");
        assertEquals("caf\u00e9 \u20ac", pair[0].readMessage());
        assertEquals("after", pair[0].readMessage());
        pair[0].writeMessage("\u00fcber");
        assertEquals("\u00fcber", pair[1].readMessage());
        byte[] data = new byte[20000];
        // The byte cast wraps every 256, so the 20000-byte payload holds every byte value, '#'
        // among them.
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        pair[0].writeBinMessage(data);
        assertArrayEquals(data, pair[1].readBinMessage());
        pair[1].writeBinMessage(new byte[] { 0, '#', -1 });
        assertArrayEquals(new byte[] { 0, '#', -1 }, pair[0].readBinMessage());
        assertFalse(pair[0].isClosed());
        pair[1].close();
        pair[0].close();
    }

    @Test
    public void getConnectionGivesNullOnTimeOut() throws Exception {
        server = new Server();
        server.port(freePort());
        long start = System.currentTimeMillis();
        // No socket() call and no client: the timed accept gives null, checked against a bound 50
        // ms looser than the 300 ms time-out.
        assertNull(server.getConnection(300));
        assertTrue(System.currentTimeMillis() - start >= 250);

        // a later untimed accept waits for its client; shutting down a port that is taken opens nothing
        final Connection[] accepted = new Connection[1];
        Thread t = new Thread(() -> accepted[0] = server.getConnection());
        t.start();
        // The pause lets the thread reach its untimed accept before the peer connects.
        Thread.sleep(600);
        try (Socket peer = new Socket("localhost", server.port())) {
            t.join(5000);
        }
        assertNotNull(accepted[0]);
        Server other = new Server();
        other.port(server.port());
        // Passes as long as shutDown on a port held by the first server throws nothing.
        other.shutDown();
    }

    @Test
    public void messageCutShortMarksConnectionClosed() throws Exception {
        final Connection[] accepted = new Connection[1];
        Thread t = acceptInto(accepted);
        try (Socket peer = new Socket("localhost", server.port())) {
            OutputStream out = peer.getOutputStream();
            // The header announces 10 bytes but only abc follows before the peer closes.
            out.write("10#abc".getBytes());
            out.flush();
        }
        t.join(5000);
        // The partial body is returned, the connection counts as closed, and a further read gives
        // an empty string.
        assertEquals("abc", accepted[0].readMessage());
        assertTrue(accepted[0].isClosed());
        assertEquals("", accepted[0].readMessage());
    }

    @Test(timeout = 20000)
    public void blockingClientRetriesUntilServerIsUp() throws Exception {
        final int port = freePort();
        Client client = new Client();
        client.port(port);
        // No server exists yet; getConnection below blocks, retrying, until the thread opens one a
        // second later, within the test's time-out.
        client.block();
        final Connection[] accepted = new Connection[1];
        Thread later = new Thread(() -> {
            try { Thread.sleep(1000); } catch (InterruptedException e) { }
            // Assigned to the field so closeServer closes it; socket() is never called here, so
            // getConnection has to open the port by itself.
            server = new Server();
            server.port(port);
            accepted[0] = server.getConnection();
        });
        later.start();
        Connection c = client.getConnection();
        assertNotNull(c);
        c.writeMessage("late");
        later.join(5000);
        assertEquals("late", accepted[0].readMessage());
    }

    @Test
    public void nonBlockingClientGivesNullWithoutServer() throws Exception {
        Client client = new Client();
        client.port(freePort());
        assertNull(client.getConnection());
    }

    @Test
    public void requestTravelsAsXML() {
        // The argument a<b&c needs escaping in XML and must come back unchanged.
        Request request = new Request("r1", "getOrder", "query", new String[] { "int" }, new String[] { "42", "a<b&c" });
        RequestParser parser = new RequestParser();
        parser.xmlString(request.asXML());
        parser.parseXMLString();
        Request back = parser.getRequest();
        assertEquals("r1", back.requestId());
        assertEquals("getOrder", back.method());
        assertEquals("query", back.serviceType());
        assertArrayEquals(new String[] { "int" }, back.typeArgs());
        assertArrayEquals(new String[] { "42", "a<b&c" }, back.args());
    }

    @Test
    public void structuredRequestHandsNestedArgumentsOnAsOneXMLString() {
        String xml = "<NDCRequest><RequestId>r2</RequestId><Service>save</Service><ServiceType>tx</ServiceType>"
                + "<TypeArguments/><Arguments><Order><Id>7</Id></Order></Arguments></NDCRequest>";
        StructuredRequestParser parser = new StructuredRequestParser();
        parser.xmlString(xml);
        parser.parseXMLString();
        Request r = parser.getRequest();
        assertEquals("save", r.service());
        assertEquals(1, r.args().length);
        // The nested Order element comes back as one argument still wrapped in Arguments; the
        // argument itself is the failure message.
        assertTrue(r.args()[0], r.args()[0].contains("<Arguments><Order><Id>7</Id></Order></Arguments>"));

        StructuredRequestParser plain = new StructuredRequestParser();
        plain.xmlString(new Request("r3", "s", "t", new String[0], new String[] { "x", "y" }).asXML());
        plain.parseXMLString();
        assertArrayEquals(new String[] { "x", "y" }, plain.getRequest().args());
    }

    @Test
    public void replyTravelsAsXML() {
        String xml = new ReplyBuilder("r1", "p1", "no stock", "<none>").build();
        ReplyParser parser = new ReplyParser();
        parser.xmlString(xml);
        parser.parseXMLString();
        Reply reply = parser.getReply();
        assertEquals("r1", reply.requestId());
        assertEquals("p1", reply.replyId());
        assertEquals("no stock", reply.errorDescription());
        assertEquals("<none>", reply.result());

        BinReplyParser binParser = new BinReplyParser();
        // Built without an error description, which reads back as null.
        binParser.xmlString(new ReplyBuilder("r2", "p2", "ok").build());
        binParser.parseXMLString();
        BinReply bin = binParser.getBinReply();
        assertEquals("r2", bin.requestId());
        assertEquals("ok", bin.result());
        assertNull(bin.errorDescription());
    }
}
