package com.pelbevio.ftp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * The data connection of an FTP transfer, read and written in blocks.
 */
public class BufferedConnection {
  private static final int BLOCK_SIZE = 8192;
  private int type;
  private Socket socket = null;
  private BufferedInputStream in = null;
  private BufferedOutputStream out = null;

  /**
   * @param type the kind of connection; connect opens it
   */
  public BufferedConnection(int type) {
    this.type = type;
  }

  /**
   * Wraps a socket that is already connected, such as one accepted on a PORT listener.
   */
  public BufferedConnection(Socket socket) {
    this.open(socket);
  }

  /**
   * Connects out to the given host and port; on failure the connection stays closed and read
   * gives null.
   */
  public void connect(String host, int port) {
    try {
      this.open(new Socket(host, port));
    }
    catch (IOException e) {
      // stays closed
    }
  }

  private void open(Socket socket) {
    try {
      this.socket = socket;
      this.in = new BufferedInputStream(socket.getInputStream());
      this.out = new BufferedOutputStream(socket.getOutputStream());
    }
    catch (IOException e) {
      this.disconnect();
    }
  }

  /**
   * @return the next block of bytes, null at the end of the stream or when not connected
   */
  public byte[] read() throws IOException {
    if (this.in == null) {
      return null;
    }
    byte[] buffer = new byte[BLOCK_SIZE];
    int n = this.in.read(buffer, 0, BLOCK_SIZE);
    if (n == -1) {
      return null;
    }
    byte[] block = new byte[n];
    System.arraycopy(buffer, 0, block, 0, n);
    return block;
  }

  public void write(byte[] buffer, int offset, int length) throws IOException {
    this.out.write(buffer, offset, length);
  }

  /**
   * Sends what is still buffered and closes the connection.
   */
  public void disconnect() {
    try {
      if (this.out != null) {
        this.out.flush();
      }
      if (this.socket != null) {
        this.socket.close();
      }
    }
    catch (IOException e) {
    }
    this.socket = null;
    this.in = null;
    this.out = null;
  }
}
