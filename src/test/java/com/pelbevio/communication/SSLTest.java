/*
 * Runs one message exchange over two SSL implementations, the JSSE SSLServer and SSLClient and the
 * SSLava pair, and checks an SSLava server whose files are missing. The key pair is made once for
 * the class, and the working-directory copies are removed afterwards.
 */
package com.pelbevio.communication;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One self-signed key pair, made with keytool, serves both ends: as the key stores serverks and
 * clientks that SSLServer and SSLClient open in the working directory, and as the DER files of
 * SSLavaServer.
 */
public class SSLTest {
    static final String PASSWORD = "KEYSTORE_PASSWORD";
    static File dir;
    static File keystore;

    @BeforeClass
    public static void makeKeys() throws Exception {
        dir = Files.createTempDirectory("ssltest").toFile();
        keystore = new File(dir, "ks");
        // keytool of the running JDK makes an RSA key pair for CN=localhost, the host name both
        // clients connect to, valid for 30 days.
        String keytool = System.getProperty("java.home") + "/bin/keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=localhost", "-validity", "30", "-storetype", "JKS", "-keystore", keystore.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        // Draining the merged output lets the process finish and puts keytool's messages in the
        // test log; exit code 0 means the key store was written.
        p.getInputStream().transferTo(System.out);
        assertEquals(0, p.waitFor());
        // Both names get the same key store, so each end holds the certificate the other end
        // presents.
        Files.copy(keystore.toPath(), new File("serverks").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(keystore.toPath(), new File("clientks").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    @AfterClass
    public static void removeKeys() {
        new File("serverks").delete();
        new File("clientks").delete();
    }

    /**
     * The server side accepts and reads on a thread of its own, since the handshake runs when it
     * first reads; the client connects and sends, then both sides answer.
     */
    static void exchange(final Communication server, Communication client) throws Exception {
        final Connection[] serverSide = new Connection[1];
        final String[] received = new String[1];
        Thread t = new Thread(() -> {
            serverSide[0] = server.getConnection();
            received[0] = serverSide[0].readMessage();
            serverSide[0].writeMessage("hello client");
        });
        t.start();
        Connection clientSide = client.getConnection();
        assertNotNull(clientSide);
        clientSide.writeMessage("hello server");
        // The reply can only come after the server thread has read the first message, so a failure
        // in either direction shows up here or in received.
        assertEquals("hello client", clientSide.readMessage());
        t.join(10000);
        assertEquals("hello server", received[0]);
        // The peer prints as host name and loopback address.
        assertEquals("localhost/127.0.0.1", clientSide.printString());
        clientSide.close();
        serverSide[0].close();
    }

    @Test(timeout = 30000)
    public void jsseServerAndClientAuthenticateEachOther() throws Exception {
        SSLServer server = new SSLServer();
        server.port(ConnectionTest.freePort());
        server.socket();
        SSLClient client = new SSLClient();
        client.server("localhost");
        client.port(server.port());
        exchange(server, client);
        server.close();
    }

    @Test(timeout = 30000)
    public void sslavaServerAndClientExchangeMessages() throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        // Certificate and private key are taken from the same JKS store and written in their
        // standard encodings, X.509 for the certificate and PKCS#8 for the key, since SSLava is
        // given file paths; the self-signed certificate also serves as root CA.
        ks.load(new FileInputStream(keystore), PASSWORD.toCharArray());
        File cert = new File(dir, "cert.der");
        File key = new File(dir, "key.der");
        Files.write(cert.toPath(), ks.getCertificate("server").getEncoded());
        Files.write(key.toPath(), ks.getKey("server", PASSWORD.toCharArray()).getEncoded());

        SSLavaServer server = new SSLavaServer();
        server.rootCAFile(cert.getPath());
        server.certificateFile(cert.getPath());
        server.privateKeyFile(key.getPath());
        server.port(ConnectionTest.freePort());
        assertNotNull(server.socket());
        // With no client yet, a 200 ms accept gives null, and the server is still used for the
        // exchange afterwards.
        assertNull(server.getConnection(200));

        SSLavaClient client = new SSLavaClient();
        client.server("localhost");
        client.port(server.port());
        exchange(server, client);
        server.close();
    }

    @Test
    public void sslavaServerWithoutKeyFileGivesNoConnection() throws Exception {
        SSLavaServer server = new SSLavaServer();
        // None of the three files exists; socket() and getConnection both give null, and shutDown
        // must still return without throwing.
        server.rootCAFile(new File(dir, "none.der").getPath());
        server.certificateFile(new File(dir, "none.der").getPath());
        server.privateKeyFile(new File(dir, "missing.der").getPath());
        server.port(ConnectionTest.freePort());
        assertNull(server.socket());
        assertNull(server.getConnection(100));
        server.shutDown();
    }
}
