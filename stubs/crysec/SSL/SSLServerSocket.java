/*
 * Stand-in for the SSLava toolkit (crysec), which no registry serves: a small replacement with
 * only the members this project calls, handing the TLS work on to JSSE.
 */
package crysec.SSL;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.security.GeneralSecurityException;

/**
 * A listening SSL socket; accept hands out connected SSLSockets.
 */
public class SSLServerSocket extends ServerSocket {
    protected javax.net.ssl.SSLServerSocket socket;

    public SSLServerSocket(int port, SSLParams params) throws IOException {
        super();
        try {
            socket = (javax.net.ssl.SSLServerSocket) params.context().getServerSocketFactory().createServerSocket(port);
        } catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage());
        }
    }

    public Socket accept() throws IOException {
        return new SSLSocket((javax.net.ssl.SSLSocket) socket.accept());
    }

    public void setSoTimeout(int timeout) throws SocketException {
        socket.setSoTimeout(timeout);
    }

    public int getLocalPort() {
        return socket.getLocalPort();
    }

    public void close() throws IOException {
        socket.close();
    }
}
