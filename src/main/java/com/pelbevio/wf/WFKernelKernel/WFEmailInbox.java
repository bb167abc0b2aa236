package com.pelbevio.wf.WFKernelKernel;

import com.pelbevio.wf.WFProcesses.WFEmailReaderTimer;

import java.util.ArrayList;

/**
 * A POP3 mailbox that the workflow reads; it knows the nodes that are active on it.
 */
public class WFEmailInbox {
  public String pop3server;
  public String username;
  public String password;
  public boolean reading = false;
  public WFEmailReaderTimer timer;
  public ArrayList activeNodes = new ArrayList();

  public String pop3server() {return pop3server;}

  public String username() {return username;}

  public String password() {return password;}

  public ArrayList activeNodes() {return activeNodes;}

  public boolean isReading() {return reading;}

  public void pop3server(String s) {pop3server = s;}

  public void username(String s) {username = s;}

  public void password(String s) {password = s;}

  public void timer(WFEmailReaderTimer t) {timer = t;}

  public void setStartReading() {
    reading = true;
  }

  /**
   * Also stops the reader timer, so that a stopped workflow leaves no timer running.
   */
  public void setStopReading() {
    reading = false;
    if (timer != null) timer.stop();
  }
}
