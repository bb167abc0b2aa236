/*
 * Runs the workflow kernel with RecordingExecutor as the node class's executor, so every hook
 * lands in its calls list. The first test boots WFStartup, sends a mail with WFMailTest.send, and
 * stops the server by writing QUIT over a client connection. The other tests build trajects in
 * memory with the traject and inbox helpers. They drive node timers, messages between nodes,
 * traject timers, clean-up, and mails with a missing or unknown trajectID through
 * WFTrajectCoordinator. Clearing the recorder in setUp lets indexes such as calls.get(0) refer
 * only to the current test.
 */
package com.pelbevio.wf.WFProcesses;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.pelbevio.communication.Client;
import com.pelbevio.communication.Connection;
import com.pelbevio.mail.MailTest;
import com.pelbevio.wf.WFKernelKernel.WFEmailInbox;
import com.pelbevio.wf.WFKernelKernel.WFNode;
import com.pelbevio.wf.WFKernelKernel.WFNodeClass;
import com.pelbevio.wf.WFKernelKernel.WFTraject;
import com.pelbevio.wf.WFMail.WFReadEmailMessage;
import com.pelbevio.wf.WFMail.WFMailTest;

/**
 * WFStartup on its own path (the NDC stand-in loads WFTest.xml) against GreenMail's POP3 on port
 * 110, then the kernel's hooks and timers.
 */
public class WFStartupTest {
    @Rule
    public final GreenMailRule greenMail = MailTest.greenMail(MailTest.freePort());

    @Before
    public void setUp() {
        greenMail.setUser("wf@localhost", "wf", "wf");
        RecordingExecutor.calls.clear();
    }

    /**
     * Polls every 100 ms, up to 300 times (about 30 seconds), then asserts once more. On failure,
     * the message lists every recorded call.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) Thread.sleep(100);
        assertTrue(RecordingExecutor.calls.toString(), condition.getAsBoolean());
    }

    @Test(timeout = 60000)
    public void mailReachesTheNodesAndQuitStopsTheWorkflow() throws Exception {
        System.setProperty("toplinkProject", "WFTest.xml");
        final WFStartup server = new WFStartup();
        server.port(MailTest.freePort());
        server.startworkflow();
        // startServer keeps running until the QUIT below, so it gets its own thread, and join then
        // waits up to 10 seconds for that thread to end.
        Thread serving = new Thread(server::startServer);
        serving.start();

        // Booting is expected to load the single traject T1, start N1's inbox reading, and call
        // actionStartup with a null context on both nodes.
        WFTraject traject = (WFTraject) server.coord.loadedTrajects().get(0);
        assertEquals("T1", traject.trajectID());
        WFEmailInbox inbox = (WFEmailInbox) traject.node("N1").emailInboxes().get(0);
        assertTrue(inbox.isReading());
        assertTrue(RecordingExecutor.calls.contains("actionStartup N1 null"));
        assertTrue(RecordingExecutor.calls.contains("actionStartup N2 null"));

        // contextObject "order 42" in the body; the reader strips its spaces
        assertTrue(WFMailTest.send(true, "T1"));

        // Both nodes accept the mail with the context taken from contextObject with its spaces
        // removed, and the inbox then counts 2 active nodes.
        waitFor(() -> RecordingExecutor.calls.contains("acceptEmail N2 order42 order"));
        assertTrue(RecordingExecutor.calls.contains("acceptEmail N1 order42 order"));
        assertTrue(traject.node("N1").isActive());
        assertEquals(2, inbox.activeNodes().size());

        Client client = new Client();
        client.port(server.port());
        Connection c = client.getConnection();
        // After QUIT, every traject is expected to be unloaded and the inbox to have stopped
        // reading.
        c.writeMessage("QUIT");
        serving.join(10000);
        assertFalse(serving.isAlive());
        assertEquals(0, server.coord.loadedTrajects().size());
        assertFalse(inbox.isReading());
    }

    /**
     * Every named node shares one node class, "C", with RecordingExecutor and the given inbox. The
     * helper does not set each node's traject, so tests that need it call node.traject themselves.
     */
    static WFTraject traject(String id, WFEmailInbox inbox, String... names) {
        WFNodeClass nodeClass = new WFNodeClass();
        nodeClass.name("C");
        nodeClass.executorClass(RecordingExecutor.class.getName());
        nodeClass.emailInboxes().add(inbox);
        WFTraject t = new WFTraject();
        t.trajectID(id);
        for (String name : names) {
            WFNode node = new WFNode();
            node.name(name);
            node.nodeClass(nodeClass);
            t.nodes().add(node);
        }
        return t;
    }

    /**
     * The password equals the user name, which matches the wf/wf mailbox that setUp creates.
     */
    static WFEmailInbox inbox(String user) {
        WFEmailInbox inbox = new WFEmailInbox();
        inbox.pop3server("localhost");
        inbox.username(user);
        inbox.password(user);
        return inbox;
    }

    @Test
    public void nodeTimersCallTheExecutorAndDeactivateAtStopTime() throws Exception {
        WFTraject t = traject("T", inbox("wf"), "N1");
        WFNode node = t.node("N1");
        node.traject(t);
        // Because the node is activated with a context before startup, startup calls actionRestore
        // rather than actionStartup.
        node.activate("ctx");
        long now = System.currentTimeMillis();
        // Start fires at +1.5 s and stop at +3.5 s. The expected order is restore, startTime,
        // stopTime, after which the node is no longer active.
        node.startTime(new Timestamp(now + 1500));
        node.stopTime(new Timestamp(now + 3500));
        node.startup();
        assertEquals("actionRestore N1 ctx", RecordingExecutor.calls.get(0));
        waitFor(() -> RecordingExecutor.calls.contains("actionStopTime N1 ctx"));
        assertEquals("actionStartTime N1 ctx", RecordingExecutor.calls.get(1));
        assertFalse(node.isActive());

        WFNode late = traject("T", inbox("wf"), "N2").node("N2");
        late.stopTime(new Timestamp(System.currentTimeMillis() + 1500));
        late.startup();
        // stopTimers cancels the stop timer due at +1.5 s, so after sleeping 2.5 s no
        // actionStopTime may have been recorded for N2.
        late.stopTimers();
        Thread.sleep(2500);
        assertFalse(RecordingExecutor.calls.contains("actionStopTime N2 null"));

        // 30 days is 2,592,000,000 ms, which is more than the int maximum of 2,147,483,647. The
        // 30L keeps the multiplication in long. The timer is expected to be armed and is then
        // stopped.
        WFTrajectTimer distant = new WFTrajectTimer(t, "stop", new Timestamp(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        distant.start();
        assertNotNull("armed 30 days ahead", distant.timerProcess);
        distant.stop();
    }

    @Test
    public void messagesBetweenNodesReachTheReceivingExecutor() {
        WFTraject t = traject("T", inbox("wf"), "N1", "N2");
        // Sending between nodes needs a coordinator on the traject and the traject set on every
        // node.
        t.trajectCoordinator(new WFTrajectCoordinator());
        WFNode n1 = t.node("N1");
        for (Object n : t.nodes()) ((WFNode) n).traject(t);
        n1.activate("case 7");
        n1.sendMessageTo("N2");
        assertEquals("acceptMessage N2 from N1", RecordingExecutor.calls.get(0));
        // The receiver takes over the sender's context ("case 7").
        assertEquals("case 7", t.node("N2").context());
        n1.sendMessageTo("N2", "urgent");
        assertEquals("acceptCustomMessage N2 urgent from N1", RecordingExecutor.calls.get(1));
    }

    @Test(timeout = 30000)
    public void trajectTimersStartAndStopAndAnInboxStopsWhenNoActiveNodeRemains() throws Exception {
        WFTrajectCoordinator coord = new WFTrajectCoordinator();
        WFEmailInbox shared = inbox("wf");
        WFTraject a = traject("A", shared, "A1");
        WFTraject b = traject("B", shared, "B1");
        long now = System.currentTimeMillis();
        // A gets a start at +1.5 s and a stop at +3.5 s, so loading it calls no actionStartup yet,
        // while the shared inbox already reads for both trajects.
        a.startTime(new Timestamp(now + 1500));
        a.stopTime(new Timestamp(now + 3500));
        coord.loadTraject(a);
        coord.loadTraject(b);
        assertFalse(RecordingExecutor.calls.contains("actionStartup A1 null"));
        assertTrue(shared.isReading());
        // The active node B1 keeps the shared inbox reading after A stops and is unloaded.
        b.node("B1").activate("busy");
        waitFor(() -> RecordingExecutor.calls.contains("actionStartup A1 null"));
        waitFor(() -> RecordingExecutor.calls.contains("actionStop A1 null"));
        waitFor(() -> coord.loadedTrajects().size() == 1);
        assertTrue("B1 is still active on the inbox", shared.isReading());

        // Stopping B deactivates B1. With no active node left, the shared inbox stops and B is
        // unloaded.
        b.stop();
        assertFalse(b.node("B1").isActive());
        assertFalse(shared.isReading());
        assertEquals(0, coord.loadedTrajects().size());
    }

    @Test
    public void cleanUpStopsEveryLoadedTraject() {
        WFStartup server = new WFStartup();
        server.coord = new WFTrajectCoordinator();
        WFEmailInbox first = inbox("wf");
        WFEmailInbox second = inbox("other");
        server.coord.loadTraject(traject("A", first, "A1"));
        server.coord.loadTraject(traject("B", second, "B1"));
        // Expected to stop and unload every loaded traject, which also stops each traject's inbox.
        server.cleanUpBeforeStop();
        assertEquals(0, server.coord.loadedTrajects().size());
        assertFalse(first.isReading());
        assertFalse(second.isReading());
    }

    @Test
    public void mailWithoutTrajectIDChangesNothing() {
        WFTrajectCoordinator coord = new WFTrajectCoordinator();
        WFTraject t = traject("T1", inbox("other"), "N1");
        coord.loadTraject(t);
        WFReadEmailMessage reader = new WFReadEmailMessage();
        reader.pop3User("other");
        Hashtable h = new Hashtable();
        h.put("contextObject", "x");
        reader.hashtable(h);
        // A table without a trajectID, and then one with the unknown T9, leave N1 inactive. Only
        // the matching T1 activates it, and force-stopping the traject stops its inbox.
        coord.newMessage(null, reader);
        h.put("trajectID", "T9");
        coord.newMessage(null, reader);
        assertFalse(t.node("N1").isActive());
        h.put("trajectID", "T1");
        coord.newMessage(null, reader);
        assertTrue(t.node("N1").isActive());
        coord.forceStopTraject(t);
        assertFalse(((WFEmailInbox) t.node("N1").emailInboxes().get(0)).isReading());
    }
}
