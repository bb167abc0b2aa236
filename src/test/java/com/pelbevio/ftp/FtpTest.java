/*
 * Runs each transfer thread against a loopback socket: the PORT classes listen on getLocalPort for
 * the test to connect, while the PASV download connects out to a test listener. The tests check
 * the bytes that arrive or are written, restart offsets counted in getTransferredSize, the failure
 * kept when a file cannot be read or written, transfer types 0 to 2 and end state 3, the progress
 * monitors, and FileAccess's time-stamped log.
 */
package com.pelbevio.ftp;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The data connections of an FTP session; a loopback socket here plays the server's data side.
 */
public class FtpTest {
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    static byte[] data(int n) {
        byte[] b = new byte[n];
        // Multiplying by 31 and adding 7 gives varied byte values, so a lost, doubled or shifted
        // byte shows up in a comparison.
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 31 + 7);
        return b;
    }

    /** The server connects to the PORT listener and sends the bytes. */
    static void serveTo(int port, byte[] bytes) throws Exception {
        // Closing the socket ends the stream, which is how the download learns its data is
        // complete.
        try (Socket s = new Socket("localhost", port)) {
            OutputStream out = s.getOutputStream();
            out.write(bytes);
            out.flush();
        }
    }

    @Test(timeout = 10000)
    public void portDownloadWritesTheBytesAndResumesAtTheOffset() throws Exception {
        File file = tmp.newFile("down.bin");
        byte[] bytes = data(50000);
        ThreadDownloadPort download = new ThreadDownloadPort(file.getPath(), 0);
        assertEquals(0, download.getTransferType());
        download.start();
        serveTo(download.getLocalPort(), bytes);
        download.join();
        // State 3 is set by TransferThread.run once performTransfer returns.
        assertEquals(3, download.getTransferState());
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        assertEquals(50000, download.getTransferredSize());

        // Restarting at 100 keeps the first 100 bytes and writes the three new ones after them;
        // the file ends at 103 bytes, and the size counts the offset too, 100 + 3 = 103.
        ThreadDownloadPort resume = new ThreadDownloadPort(file.getPath(), 100);
        resume.start();
        serveTo(resume.getLocalPort(), new byte[] { 1, 2, 3 });
        resume.join();
        byte[] expected = Arrays.copyOf(bytes, 103);
        expected[100] = 1;
        expected[101] = 2;
        expected[102] = 3;
        assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
        assertEquals(103, resume.getTransferredSize());
        assertNull(resume.getFailure());

        // The directory no does not exist, so the file cannot be opened; data is still served so
        // the thread gets past its accept, and the failure is kept instead of thrown.
        ThreadDownloadPort nowhere = new ThreadDownloadPort(new File(tmp.getRoot(), "no/down.bin").getPath(), 0);
        nowhere.start();
        serveTo(nowhere.getLocalPort(), new byte[] { 1 });
        nowhere.join();
        assertNotNull("the file could not be written", nowhere.getFailure());
    }

    @Test(timeout = 10000)
    public void pasvDownloadConnectsOut() throws Exception {
        File file = tmp.newFile("pasv.bin");
        byte[] bytes = data(20000);
        try (ServerSocket server = new ServerSocket(0)) {
            ThreadDownloadPasv download = new ThreadDownloadPasv("localhost", server.getLocalPort(), file.getPath(), 0);
            download.start();
            try (Socket s = server.accept()) {
                s.getOutputStream().write(bytes);
            }
            download.join();
            assertNull(download.getFailure());
            ThreadDownloadPasv nowhere = new ThreadDownloadPasv("localhost", server.getLocalPort(), new File(tmp.getRoot(), "no/pasv.bin").getPath(), 0);
            nowhere.start();
            // Closing the accepted socket at once gives the download an empty stream; its failure
            // comes from the file it cannot create.
            server.accept().close();
            nowhere.join();
            assertNotNull("the file could not be written", nowhere.getFailure());
        }
        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
    }

    @Test(timeout = 10000)
    public void portUploadSendsFromTheOffsetAndListReadsTheListing() throws Exception {
        File file = tmp.newFile("up.bin");
        byte[] bytes = data(70000);
        Files.write(file.toPath(), bytes);
        // From offset 1000 the upload sends bytes 1000 to 69999, 69000 in all, and reports 1000 +
        // 69000 = 70000 transferred.
        ThreadUploadPort upload = new ThreadUploadPort(file.getPath(), 1000);
        assertEquals(1, upload.getTransferType());
        upload.start();
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        try (Socket s = new Socket("localhost", upload.getLocalPort())) {
            InputStream in = s.getInputStream();
            in.transferTo(received);
        }
        upload.join();
        assertArrayEquals(Arrays.copyOfRange(bytes, 1000, 70000), received.toByteArray());
        assertEquals(70000, upload.getTransferredSize());
        ThreadUploadPort missing = new ThreadUploadPort(new File(tmp.getRoot(), "none.bin").getPath(), 0);
        missing.start();
        // The missing file still leaves the thread waiting for a connection, so the test connects
        // and drains it before join.
        try (Socket s = new Socket("localhost", missing.getLocalPort())) {
            s.getInputStream().transferTo(new ByteArrayOutputStream());
        }
        missing.join();
        assertNotNull("the file could not be read", missing.getFailure());

        ThreadListPort list = new ThreadListPort();
        assertEquals(2, list.getTransferType());
        list.start();
        serveTo(list.getLocalPort(), "-rw-r--r-- 1 ftp ftp 12 a.txt\r\ndrwxr-xr-x 2 ftp ftp 0 dir\r\n".getBytes());
        list.join();
        assertEquals("-rw-r--r-- 1 ftp ftp 12 a.txt\r\ndrwxr-xr-x 2 ftp ftp 0 dir\r\n", list.getList());
        // Binding the same port again succeeds only if the list thread has released its listener.
        new ServerSocket(list.getLocalPort()).close();
    }

    @Test(timeout = 10000)
    public void monitorsReportUntilTheTransferEnds() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The monitors print to System.out, so it is captured here and restored in finally.
        System.setOut(new PrintStream(printed, true));
        try {
            File file = tmp.newFile("mon.bin");
            ThreadDownloadPort download = new ThreadDownloadPort(file.getPath(), 0);
            assertEquals(-1, download.getTransferredPercent(), 0);
            // With a final size of 4000, the 1000 bytes served below give 1000 / 4000 = 0.25.
            download.setFinalSize(4000);
            StdoutPercentTransferMonitor percent = new StdoutPercentTransferMonitor();
            percent.setTransferThread(download);
            StdoutSizeTransferMonitor size = new StdoutSizeTransferMonitor();
            size.setTransferThread(download);
            download.start();
            percent.start();
            size.start();
            // The pause lets both monitors report while nothing has arrived, which yields the 0 %
            // and 0 bytes lines checked at the end.
            Thread.sleep(700);
            serveTo(download.getLocalPort(), data(1000));
            download.join();
            assertEquals(0.25, download.getTransferredPercent(), 0.0001);
            percent.join(3000);
            size.join(3000);
            // Both monitors must end on their own once the transfer has ended, the last thing
            // printed being Transfer finished...
            assertFalse(percent.isAlive());
            assertFalse(size.isAlive());
        } finally {
            System.setOut(stdout);
        }
        String out = printed.toString();
        assertTrue(out, out.contains("0 %"));
        assertTrue(out, out.contains("Transferred 0 bytes."));
        assertTrue(out, out.trim().endsWith("Transfer finished..."));
    }

    @Test
    public void fileAccessAppendsTimeStampedLines() throws Exception {
        File file = new File(tmp.getRoot(), "log.txt");
        FileAccess log = new FileAccess(file.getPath());
        // write before open gives 0; open and close give 1 when they change the state and 0 when
        // it already holds, and writeln gives 1.
        assertEquals(0, log.write("before open"));
        assertEquals(1, log.open());
        assertEquals(0, log.open());
        assertEquals(1, log.writeln("first"));
        assertEquals(1, log.close());
        assertEquals(0, log.close());
        // Reopening appends, so the file ends with two lines; a null line is written as null.
        assertEquals(1, log.open());
        log.writeln(null);
        log.close();
        String[] lines = new String(Files.readAllBytes(file.toPath())).split("\r\n");
        assertEquals(2, lines.length);
        // Each line is a date of two, two and four digits and a time, then ' : ' and the text,
        // ended by CRLF.
        assertTrue(lines[0], lines[0].matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d : first"));
        assertTrue(lines[1], lines[1].endsWith(" : null"));
        // A directory cannot be opened as a file, and open reports that with -1.
        assertEquals(-1, new FileAccess(tmp.getRoot().getPath()).open());
    }
}
