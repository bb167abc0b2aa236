/*
 * Connection over an SSLSocket; it adds nothing beyond requiring that socket type.
 */
package com.pelbevio.communication;

import java.io.InputStream;
import java.io.OutputStream;

import javax.net.ssl.SSLSocket;

public class SSLConnection extends Connection {

    public SSLConnection(SSLSocket s, InputStream i, OutputStream o) {
        super(s, i, o);
    }

}
