/*
 * A workflow step that hands every action to the executor of its node class and keeps its own
 * state in public fields. Activating stores a context and lists the node once in the activeNodes
 * of each inbox of its class, and deactivating takes it off again, so those lists name the nodes
 * currently active on an inbox. sendMessageTo finds its receiver through the traject, which
 * WFTraject.load sets on every node.
 */
package com.pelbevio.wf.WFKernelKernel;

import com.pelbevio.tools.Log;
import com.pelbevio.wf.WFExecuting.WFExecutor;
import com.pelbevio.wf.WFProcesses.WFNodeTimer;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A step of a traject. An active node holds a context (text) and is listed on its inboxes.
 */
public class WFNode {
  public String name;
  public WFNodeClass nodeClass;
  public WFTraject traject;
  public boolean active = false;
  public String context;
  public String messageName;
  public Timestamp startTime;
  public Timestamp stopTime;
  public WFNodeTimer startTimer;
  public WFNodeTimer stopTimer;

  public String name() {return name;}

  public WFNodeClass nodeClass() {return nodeClass;}

  public WFTraject traject() {return traject;}

  public boolean isActive() {return active;}

  public String context() {return context;}

  /**
   * The name of the last custom message sent to this node.
   */
  public String messageName() {return messageName;}

  public Timestamp startTime() {return startTime;}

  public Timestamp stopTime() {return stopTime;}

  public void name(String s) {name = s;}

  public void nodeClass(WFNodeClass c) {nodeClass = c;}

  public void traject(WFTraject t) {traject = t;}

  public void active(boolean b) {active = b;}

  public void context(String s) {context = s;}

  public void startTime(Timestamp t) {startTime = t;}

  public void stopTime(Timestamp t) {stopTime = t;}

  /**
   * A node's inboxes are its node class's.
   */
  public ArrayList emailInboxes() {
    return this.nodeClass().emailInboxes();
  }

  public WFExecutor executor() {
    return this.nodeClass().executor();
  }

  /**
   * Inboxes belong to the node class, so all nodes of a class share the same lists; the contains
   * check keeps a node listed once when it is activated again.
   */
  public void activate(String c) {
    context = c;
    active = true;
    ArrayList inboxes = this.emailInboxes();
    for (int i=0;i<inboxes.size();i++){
      ArrayList activeNodes = ((WFEmailInbox)inboxes.get(i)).activeNodes();
      if (!activeNodes.contains(this)) activeNodes.add(this);
    };
    Log.out().println("Node activated:"+name()+" context:"+c);
  }

  public void deactivate() {
    active = false;
    ArrayList inboxes = this.emailInboxes();
    for (int i=0;i<inboxes.size();i++){
      ((WFEmailInbox)inboxes.get(i)).activeNodes().remove(this);
    };
    Log.out().println("Node deactivated:"+name());
  }

  /**
   * Arms the start and stop timers, then starts the node, or restores it when it is active already.
   */
  public void startup() {
    if (startTime != null) {
      startTimer = new WFNodeTimer(this,"actionStartTime",startTime);
      startTimer.start();
    };
    if (stopTime != null) {
      stopTimer = new WFNodeTimer(this,"actionStopTime",stopTime);
      stopTimer.start();
    };
    // Timers are armed before the executor runs; a node already marked active is restored with its
    // stored context instead of being started.
    if (this.isActive()) this.executor().actionRestore(this,context);
    else this.executor().actionStartup(this,context);
  }

  public void stop() {
    // The executor still sees the node active and listed here; the node's timers keep running,
    // since only stopTimers, called from WFTraject.forceStop, stops them.
    this.executor().actionStop(this,context);
    this.deactivate();
  }

  public void stopTimers() {
    if (startTimer != null) startTimer.stop();
    if (stopTimer != null) stopTimer.stop();
  }

  /**
   * Called by the start timer.
   */
  public void actionStartTime() {
    this.executor().actionStartTime(this,context);
  }

  /**
   * Called by the stop timer.
   */
  public void actionStopTime() {
    this.executor().actionStopTime(this,context);
    // The executor decides whether reaching the stop time also ends the node.
    if (this.executor().setInactiveAtStopTime(this,context)) this.deactivate();
  }

  public void acceptEmail(Hashtable details, String subject, String body) {
    // The context is the details entry contextObject, and activation comes first so the executor
    // already finds the node active.
    this.activate((String)details.get("contextObject"));
    this.executor().acceptEmail(this,details,subject,body);
  }

  public void sendMessageTo(String receivingNodeName) {
    WFNode receiving = this.traject().node(receivingNodeName);
    // The receiver's context is replaced by this node's; the name must belong to this traject, as
    // node gives null otherwise.
    receiving.activate(context);
    receiving.executor().acceptMessage(receiving,this);
  }

  public void sendMessageTo(String receivingNodeName, String messageName) {
    WFNode receiving = this.traject().node(receivingNodeName);
    // Set before the executor call so acceptCustomMessage can read it through messageName().
    receiving.messageName = messageName;
    receiving.activate(context);
    receiving.executor().acceptCustomMessage(receiving,this);
  }
}
