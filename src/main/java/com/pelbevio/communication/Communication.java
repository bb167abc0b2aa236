package com.pelbevio.communication;

public abstract class Communication
{
    protected int port = 2000;

    public int port() { return port; }

    public void port(int i) { port = i; }

    /**
     * For servers, this blocks until a client connects.
     * @return Connection
     */
    public abstract Connection getConnection();

    public abstract  void close();

}
