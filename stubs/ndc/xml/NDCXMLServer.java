/*
 * Stand-in for the NDC application framework, which is not here and is not rebuilt: a plain
 * replacement with only the members this project calls or overrides, enough that WFStartup runs.
 */
package ndc.xml;

import com.pelbevio.communication.Connection;
import com.pelbevio.communication.Server;
import com.pelbevio.tools.Log;

/**
 * Serves framed messages on a port, one connection after another, until the message QUIT.
 */
public class NDCXMLServer {
    protected int port;

    public int port() {
        return port;
    }

    public void port(int p) {
        port = p;
    }

    protected int acceptPriority() {
        return Thread.NORM_PRIORITY;
    }

    protected void initializeSessionManager() {
    }

    protected void initializeServices() {
    }

    public void cleanUpBeforeStop() {
    }

    /**
     * Returns once QUIT has been received and cleanUpBeforeStop has run, or when the port cannot
     * be opened.
     */
    public void startServer() {
        initializeSessionManager();
        initializeServices();
        final Server server = new Server();
        server.port(port());
        Thread acceptor = new Thread(new Runnable() {
            public void run() {
                accept(server);
            }
        });
        acceptor.setPriority(acceptPriority());
        acceptor.start();
        try {
            acceptor.join();
        } catch (InterruptedException e) {
            Log.out().println(e);
        }
        server.close();
    }

    protected void accept(Server server) {
        while (true) {
            Connection connection = server.getConnection();
            if (connection == null) {
                Log.out().println("Cannot accept on port " + port());
                return;
            }
            while (!connection.isClosed()) {
                String message = connection.readMessage();
                if (message.equals("QUIT")) {
                    connection.close();
                    cleanUpBeforeStop();
                    return;
                }
            }
            connection.close();
        }
    }
}
