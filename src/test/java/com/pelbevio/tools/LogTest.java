/*
 * Tests the two static logging entry points. Log is a shared, replaceable instance that filters
 * lines by level and rotates its file when the day changes. Logger appends to named files under a
 * folder it is given. Both keep their state in static fields across tests, so each test first sets
 * the stream, file or path it reads back.
 */
package com.pelbevio.tools;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.pelbevio.wf.WFKernelGeneral.WFKernelContext;

public class LogTest {
    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Reads with the default charset; the callers swap the platform line separator for \n before
     * comparing.
     */
    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void logPrintsUpToItsLevelAndNothingWithoutStream() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Installs a new shared instance; the PrintStream flushes on each line, so out is up to
        // date for the check.
        Log.out(new Log(new PrintStream(out, true)));
        // With level 2, lines without a level and lines of level 1 or 2 are printed, and level 3
        // is dropped. print adds no line end, which gives "zero\ntwo\n7".
        Log.setLogLevel(2);
        Log.out().println("zero");
        Log.out().println("two", 2);
        Log.out().println("three", 3);
        Log.out().print(7, 1);
        Log.out().println(Integer.valueOf(8), 3);
        assertEquals("zero\ntwo\n7", out.toString().replace(System.lineSeparator(), "\n"));
        // After noLogging, println still works but writes nowhere, and the stream is null.
        Log.noLogging();
        Log.out().println("gone");
        assertNull(Log.out().outStream());
    }

    @Test
    public void logFileRotatesDaily() throws Exception {
        File file = new File(tmp.getRoot(), "app.txt");
        Log.logToFile(file.getPath());
        Log.out().println("yesterday");
        int today = DateTools.dayOfYear();
        // Sets the counter to a day other than today (yesterday, or day 2 on the first of
        // January), so the next println sees a new day. It then renames the file to
        // buildFilename's name before writing.
        Log.out().counter(today == 1 ? 2 : today - 1);
        // The rotated name is computed while the counter still holds the old day.
        String rotated = Log.out().buildFilename();
        Log.out().println("today");
        assertEquals("yesterday\n", read(new File(rotated)).replace(System.lineSeparator(), "\n"));
        assertEquals("today\n", read(file).replace(System.lineSeparator(), "\n"));
        assertEquals(today, Log.out().counter());
        // Day 400 never occurs. A folder with its rotated name blocks the rename, so the error
        // line is written into the current file before "still".
        Log.out().counter(400);
        assertTrue(new File(Log.out().buildFilename()).mkdir());
        Log.out().println("still");
        assertEquals("today\nCannot rename log file\nstill\n", read(file).replace(System.lineSeparator(), "\n"));
        // buildFilename puts the counter and a dot before the file name in the same folder:
        // counter 42 and app.txt give 42.app.txt.
        assertEquals(new File(tmp.getRoot(), "42.app.txt").getPath(), new Log() {{ filename(file.getPath()); counter(42); }}.buildFilename());
    }

    @Test
    public void loggerWritesUnderThePathItIsGiven() throws Exception {
        File dir = new File(tmp.getRoot(), "logs/sub");
        // Before any path is set, log writes nothing and outStream returns null.
        Logger.log("a.txt", "ignored without a path");
        assertNull(Logger.outStream("a.txt"));
        // setPath returns null here and creates the missing folders, parents included.
        assertNull(Logger.setPath(dir.getPath()));
        assertTrue(dir.isDirectory());
        Logger.log("a.txt", "one");
        Logger.log("a.txt", "two");
        Logger.log("b.txt", "other");
        // Each file is read only after reset of its name. a.txt keeps all three lines, so
        // resetting b.txt does not affect it.
        Logger.reset("b.txt");
        Logger.log("a.txt", "three");
        Logger.reset("a.txt");
        assertEquals("one\ntwo\nthree\n", read(new File(dir, "a.txt")).replace(System.lineSeparator(), "\n"));
        assertEquals("other\n", read(new File(dir, "b.txt")).replace(System.lineSeparator(), "\n"));

        // A trailing separator on the path points at the same folder.
        Logger.setPath(dir.getPath() + File.separator);
        // outStream gives a FileWriter onto the named file, which is closed here before the file
        // is read.
        try (FileWriter w = Logger.outStream("c.txt")) {
            w.write("appended");
        }
        assertEquals("appended", read(new File(dir, "c.txt")));
        // The file starts with the exception's class and message, the first line of a stack trace.
        Logger.printStackTrace("trace.txt", new IllegalStateException("broken"));
        assertTrue(read(new File(dir, "trace.txt")).startsWith("java.lang.IllegalStateException: broken"));
        // The path now names a file, not a folder, so the next line is lost. After the real folder
        // is set again, d.txt holds only "kept".
        Logger.setPath(new File(dir, "c.txt").getPath());
        Logger.log("d.txt", "lost: c.txt is no folder");
        Logger.setPath(dir.getPath());
        Logger.log("d.txt", "kept");
        assertEquals("kept\n", read(new File(dir, "d.txt")).replace(System.lineSeparator(), "\n"));

        File fromContext = new File(tmp.getRoot(), "ctx");
        System.setProperty("loggerPath", fromContext.getPath());
        // The path is taken from the loggerPath property and its folder is created. With the
        // property cleared, the second call keeps the earlier path.
        Logger.setPathThroughContext(new WFKernelContext());
        assertEquals(fromContext.getPath(), Logger.getPath());
        assertTrue(fromContext.isDirectory());
        System.clearProperty("loggerPath");
        Logger.setPathThroughContext(new WFKernelContext());
        assertEquals(fromContext.getPath(), Logger.getPath());
    }
}
