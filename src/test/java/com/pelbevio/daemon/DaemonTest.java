/*
 * Checks JDaemonManager's registry and NTServiceController's merging of a properties file into the
 * system properties.
 */
package com.pelbevio.daemon;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;

import com.pelbevio.daemon.ntservice.NTServiceController;

public class DaemonTest {

    static JDaemon daemon(final String name) {
        // A proxy for JDaemon whose getDaemonName answers the given name while every other method
        // returns null.
        return (JDaemon) java.lang.reflect.Proxy.newProxyInstance(JDaemon.class.getClassLoader(),
                new Class[] { JDaemon.class }, (proxy, method, args) -> method.getName().equals("getDaemonName") ? name : null);
    }

    @Test
    public void registeredDaemonsKeepInsertionOrderOnceEach() {
        // Expects the empty registry, given as null, so no daemon may be registered earlier in the
        // same JVM.
        assertNull(JDaemonManager.getDaemons());
        JDaemon a = daemon("a");
        JDaemon b = daemon("b");
        JDaemon c = daemon("c");
        JDaemonManager.registerDaemon(a);
        JDaemonManager.registerDaemon(b);
        JDaemonManager.registerDaemon(a);
        JDaemonManager.registerDaemon(c);
        JDaemonManager.registerDaemon(b);
        // Registering a daemon again is ignored and the order of first registration is kept.
        assertArrayEquals(new JDaemon[] { a, b, c }, JDaemonManager.getDaemons());
    }

    @Test
    public void propertiesFileIsMergedIntoTheSystemProperties() throws Exception {
        File file = File.createTempFile("daemon", ".properties");
        file.deleteOnExit();
        System.setProperty("daemon.test.kept", "old");
        System.setProperty("daemon.test.replaced", "old");
        try (FileWriter w = new FileWriter(file)) {
            w.write("daemon.test.replaced=new\ndaemon.test.added=yes\n");
        }
        // Keys in the file overwrite or add, keys absent from it keep their values, and a missing
        // file gives false.
        assertTrue(NTServiceController.addToSystemProperties(file.getPath()));
        assertEquals("old", System.getProperty("daemon.test.kept"));
        assertEquals("new", System.getProperty("daemon.test.replaced"));
        assertEquals("yes", System.getProperty("daemon.test.added"));
        assertFalse(NTServiceController.addToSystemProperties(new File(file.getPath() + ".missing").getPath()));
    }
}
