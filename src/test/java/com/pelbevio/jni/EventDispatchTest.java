/*
 * Checks that an OSEventDispatch calls its listeners in the order they were added, and that a
 * listener removed during a dispatch, even by itself, gets no later events. It also checks that a
 * started Win32EventDispatch turns each "msgID wParam lParam" line added to the file named by the
 * win32.events property into one Win32Event. After stop, no further lines are delivered.
 */
package com.pelbevio.jni;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.pelbevio.jni.Win32.Win32Event;
import com.pelbevio.jni.Win32.Win32EventDispatch;

public class EventDispatchTest {

    @Test
    public void listenersAreCalledInOrderUntilRemoved() {
        final List<String> calls = new ArrayList<String>();
        // An empty anonymous subclass is enough, because the test only uses the add, remove and
        // dispatch methods it inherits.
        OSEventDispatch dispatch = new OSEventDispatch() { };
        OSEventListener first = e -> calls.add("first");
        OSEventListener second = e -> calls.add("second");
        OSEventListener selfRemoving = new OSEventListener() {
            public void onOSEvent(OSEvent e) {
                calls.add("once");
                dispatch.removeOSEventListener(this);
            }
        };
        dispatch.addOSEventListener(first);
        dispatch.addOSEventListener(selfRemoving);
        dispatch.addOSEventListener(second);
        dispatch.dispatch(new Win32Event());
        dispatch.removeOSEventListener(first);
        dispatch.dispatch(new Win32Event());
        // The first dispatch yields first, once, second, so removing selfRemoving inside its own
        // callback does not skip the listener after it. The second dispatch runs after both other
        // listeners are gone and yields only second.
        assertEquals("[first, once, second, second]", calls.toString());
    }

    static void append(File file, String lines) throws Exception {
        try (FileWriter w = new FileWriter(file, true)) {
            w.write(lines);
        }
    }

    /** The stand-in message source of stubs/ reads the messages from the file win32.events names. */
    @Test(timeout = 10000)
    public void win32MessagesReachListenersUntilStopped() throws Exception {
        File file = File.createTempFile("win32", ".events");
        file.deleteOnExit();
        // The property is set before the dispatcher is built and started, so its message source
        // reads this empty temp file.
        System.setProperty("win32.events", file.getPath());
        final List<Win32Event> events = new ArrayList<Win32Event>();
        Win32EventDispatch dispatch = new Win32EventDispatch();
        // The listener runs on the dispatcher's own thread while the test thread polls, so both
        // sides lock the list.
        dispatch.addOSEventListener(e -> {
            synchronized (events) {
                events.add((Win32Event) e);
            }
        });
        dispatch.start();
        // Each line holds a message id, wParam and lParam; "273 5 -7" shows that a negative lParam
        // survives parsing.
        append(file, "16 1 2\n273 5 -7\n");
        // Polls every 20 ms until both events arrive; the 10 s test timeout ends the loop if they
        // never do.
        while (true) {
            synchronized (events) {
                if (events.size() == 2) break;
            }
            Thread.sleep(20);
        }
        dispatch.stop();
        // A third line is appended after stop, and the 300 ms wait gives a still-running reader
        // time to deliver it, so a count of 2 proves stop took effect.
        append(file, "99 9 9\n");
        Thread.sleep(300);
        assertEquals(2, events.size());
        assertEquals(16, events.get(0).msgID);
        assertEquals(1, events.get(0).wParam);
        assertEquals(2, events.get(0).lParam);
        assertEquals(273, events.get(1).msgID);
        assertEquals(5, events.get(1).wParam);
        assertEquals(-7, events.get(1).lParam);
    }
}
