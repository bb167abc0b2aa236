/*
 * Stand-in for the SSLava toolkit (crysec), which no registry serves: a small replacement with
 * only the members this project calls, handing the TLS work on to JSSE.
 */
package crysec.SSL;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

/**
 * A connected SSL socket, either opened to a server or accepted by an SSLServerSocket.
 */
public class SSLSocket extends Socket {
    protected javax.net.ssl.SSLSocket socket;

    public SSLSocket(String host, int port, SSLParams params) throws IOException {
        super();
        try {
            socket = (javax.net.ssl.SSLSocket) params.context().getSocketFactory().createSocket(host, port);
        } catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage());
        }
        socket.startHandshake();
    }

    SSLSocket(javax.net.ssl.SSLSocket accepted) {
        super();
        socket = accepted;
    }

    public InputStream getInputStream() throws IOException {
        return socket.getInputStream();
    }

    public OutputStream getOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public InetAddress getInetAddress() {
        return socket.getInetAddress();
    }

    public int getLocalPort() {
        return socket.getLocalPort();
    }

    public void close() throws IOException {
        socket.close();
    }
}
