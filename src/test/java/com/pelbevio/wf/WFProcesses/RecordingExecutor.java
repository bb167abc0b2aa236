/*
 * Records each executor hook that the workflow kernel calls on a node as one line in a shared
 * list, so that tests can assert which hooks fired and in what order. Most entries end with the
 * node's context, while the mail and message hooks record the subject, the message name or the
 * sender instead.
 */
package com.pelbevio.wf.WFProcesses;

import com.pelbevio.wf.WFExecuting.WFExecutor;
import com.pelbevio.wf.WFKernelKernel.WFNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

/**
 * Records the hooks that the kernel calls, as "hook node context" lines; reads its inboxes
 * every half second.
 */
public class RecordingExecutor extends WFExecutor {
    /**
     * Static, so tests can read entries without a reference to the executor instance the kernel
     * creates. Synchronized, because tests poll it while timers and inboxes add entries.
     * WFStartupTest clears it in setUp.
     */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /**
     * A null detail is printed as "null", giving entries such as "actionStartup N1 null".
     */
    void record(String hook, WFNode node, String detail) {
        calls.add(hook + " " + node.name() + " " + detail);
    }

    public long readInterval() {
        return 500;
    }

    public void actionStartup(WFNode node, String context) {
        record("actionStartup", node, context);
    }

    public void actionRestore(WFNode node, String context) {
        record("actionRestore", node, context);
    }

    public void actionStop(WFNode node, String context) {
        record("actionStop", node, context);
    }

    public void actionStartTime(WFNode node, String context) {
        record("actionStartTime", node, context);
    }

    public void actionStopTime(WFNode node, String context) {
        record("actionStopTime", node, context);
    }

    public void acceptEmail(WFNode node, Hashtable details, String subject, String content) {
        // Records the node's context and the subject, not the details table, so a body mail yields
        // "acceptEmail N2 order42 order".
        record("acceptEmail", node, node.context() + " " + subject);
    }

    public void acceptMessage(WFNode receiving, WFNode sending) {
        record("acceptMessage", receiving, "from " + sending.name());
    }

    public void acceptCustomMessage(WFNode receiving, WFNode sending) {
        record("acceptCustomMessage", receiving, receiving.messageName() + " from " + sending.name());
    }
}
