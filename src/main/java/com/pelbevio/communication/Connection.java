package com.pelbevio.communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;

public class Connection {

    protected Socket socket;
    protected InputStream in;
    protected OutputStream out;
    protected boolean inputClosed;
    protected int lengthOfCurrentMessage;

    public static String lengthSeparator() {
        return "#";      // should start with a non-digit
    }  //to distinguish lengthOfMessage and message content 

    public Connection(Socket s, InputStream i, OutputStream o) {
        socket = s;
        in = i;
        out = o;
        inputClosed = (i == null);
    }

    public InputStream in() {
        return in;
    }

    public OutputStream out() {
        return out;
    }

    public boolean isClosed() {
        return inputClosed;
    }

    public String printString() {
        return socket.getInetAddress().toString();
    }

    public InetAddress getHost() {
        return socket.getInetAddress();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    protected int lengthOfCurrentMessage() {
        return lengthOfCurrentMessage;
    }

    protected void lengthOfCurrentMessage(int l) {
        lengthOfCurrentMessage = l;
    }

    protected synchronized void write(String message) {
        PrintStream writer = new PrintStream(out());
        writer.print(message);
        writer.flush();
    }

    protected synchronized void write(char messageChar) {
        PrintStream writer = new PrintStream(out());
        writer.print(messageChar);
        writer.flush();
    }

    public void writeMessage(String message) {
        write((new Integer(message.getBytes().length)).toString());
        write(lengthSeparator());
        write(message);
    }

    /**
     * Writes a binary message to the output stream.
     * First the message length is written to the stream,
     * then the message itself.
     * @param message
     */
    public void writeBinMessage(byte[] message) {
        write((new Integer(message.length)).toString());
        write(lengthSeparator());
        try {
            out().write(message);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * blocks the socket until length of first message is detected.
     * This method should only be called once arrival of new message is expected
     * on the socket, because it consumes the message length header.
     * In other words, after this function returns, the length indication is completely skipped
     * If you accidentally call this function after the length indicator has already been removed
     * length will be erroneous, since length indicator will be detected inside message content
     */
    protected synchronized void readLengthOfMessage() {
        String lengthAsString = readUpToLengthSeparator();
        lengthOfCurrentMessage(Integer.parseInt(lengthAsString));
    }

    /**
     * @return "0" when input end of stream was reached
     * "0" indicates length of incomplete message
     * NOT the length of an actual empty string message, because that would mean the string starts
     * with lengthSeparator()
     */
    protected synchronized String readUpToLengthSeparator() {
        byte[] inputChar = new byte[1];
        StringBuffer lengthAsString = new StringBuffer();
        try {
            int bytesRead = 0;
            while ((bytesRead = in().read(inputChar, 0, 1)) != -1) {
                if (new String(inputChar).equals(lengthSeparator())) {
                    break;
                }
                lengthAsString.append(new String(inputChar));
            }
            if (bytesRead == -1) {
                inputClosed = true;   // end of stream reached
                lengthAsString = new StringBuffer("0"); // force zero length
            }
        } catch (IOException e) {
            inputClosed = true;
            lengthAsString = new StringBuffer("0"); // force zero length
        }
        return lengthAsString.toString();
    }

    /**
     * Get whole message of the input stream
     */
    public synchronized byte[] readBinMessage() {
        readLengthOfMessage();
        int length = lengthOfCurrentMessage();
        if (length < 0) {
            inputClosed = true;
            return new byte[0];
        }
        int chunkSize = Math.min(length, 8192);
        ByteArrayOutputStream result = new ByteArrayOutputStream(chunkSize);
        byte[] buffer = new byte[chunkSize];
        int bytesRead = 0;
        int numberOfBytesReadInCurrentReadOperation;
        try {
            while (bytesRead < length) {
                numberOfBytesReadInCurrentReadOperation =
                        in().read(buffer, 0, Math.min(buffer.length, length - bytesRead));
                if (numberOfBytesReadInCurrentReadOperation == -1) {
                    inputClosed = true;    // end of stream reached
                    return result.toByteArray();
                }
                result.write(buffer, 0, numberOfBytesReadInCurrentReadOperation);
                bytesRead += numberOfBytesReadInCurrentReadOperation;
            }
        } catch (IOException e) {
            inputClosed = true;
            return new byte[0];
        }
        return result.toByteArray();
    }

    public synchronized String readMessage() {
        byte[] result = readBinMessage();
        return new String(result);
    }

    public void close() {
        try {
            socket.close();
            in.close();
            out.close();
            in = null;
            out = null;
            socket = null;
            inputClosed = true;
        } catch (Exception e) {
        }
    }

}
