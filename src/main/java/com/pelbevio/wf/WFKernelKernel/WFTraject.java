package com.pelbevio.wf.WFKernelKernel;

import com.pelbevio.wf.WFProcesses.WFTrajectCoordinator;
import com.pelbevio.wf.WFProcesses.WFTrajectTimer;

import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * A workflow: its nodes, and the times at which it starts and stops.
 */
public class WFTraject {
  public String trajectID;
  public ArrayList nodes = new ArrayList();
  public Timestamp startTime;
  public Timestamp stopTime;
  public WFTrajectCoordinator trajectCoordinator;
  public WFTrajectTimer startTimer;
  public WFTrajectTimer stopTimer;

  public String trajectID() {return trajectID;}

  public ArrayList nodes() {return nodes;}

  public Timestamp startTime() {return startTime;}

  public Timestamp stopTime() {return stopTime;}

  public WFTrajectCoordinator trajectCoordinator() {return trajectCoordinator;}

  public void trajectID(String s) {trajectID = s;}

  public void startTime(Timestamp t) {startTime = t;}

  public void stopTime(Timestamp t) {stopTime = t;}

  public void trajectCoordinator(WFTrajectCoordinator c) {trajectCoordinator = c;}

  /**
   * @return the node of that name, null if there is none
   */
  public WFNode node(String name) {
    for (int i=0;i<nodes.size();i++){
      WFNode node = (WFNode)nodes.get(i);
      if (node.name().equals(name)) return node;
    };
    return null;
  }

  /**
   * Arms the start and stop timers; starts at once when there is no start time or it has passed.
   */
  public void load() {
    for (int i=0;i<nodes.size();i++){
      ((WFNode)nodes.get(i)).traject(this);
    };
    if (stopTime != null) {
      stopTimer = new WFTrajectTimer(this,"stop",stopTime);
      stopTimer.start();
    };
    if (startTime != null && startTime.getTime() > System.currentTimeMillis()) {
      startTimer = new WFTrajectTimer(this,"start",startTime);
      startTimer.start();
    } else {
      this.start();
    };
  }

  public void start() {
    for (int i=0;i<nodes.size();i++){
      ((WFNode)nodes.get(i)).startup();
    };
    trajectCoordinator.startTrajectFrom(this);
  }

  public void stop() {
    for (int i=0;i<nodes.size();i++){
      ((WFNode)nodes.get(i)).stop();
    };
    trajectCoordinator.stopFrom(this);
  }

  public void forceStop() {
    if (startTimer != null) startTimer.stop();
    if (stopTimer != null) stopTimer.stop();
    for (int i=0;i<nodes.size();i++){
      ((WFNode)nodes.get(i)).stopTimers();
    };
    trajectCoordinator.forceStopFrom(this);
  }

  /**
   * @return the nodes that have an inbox of that user name
   */
  public ArrayList nodesWithInbox(String pop3User) {
    ArrayList result = new ArrayList();
    for (int i=0;i<nodes.size();i++){
      WFNode node = (WFNode)nodes.get(i);
      ArrayList inboxes = node.emailInboxes();
      for (int j=0;j<inboxes.size();j++){
        if (((WFEmailInbox)inboxes.get(j)).username().equals(pop3User)) {
          result.add(node);
          break;
        };
      };
    };
    return result;
  }
}
