/*
 * Forwards each action event the timer fires to the WFNodeTimer's itIsTime, synchronized on this
 * listener.
 */
package com.pelbevio.wf.WFProcesses;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WFNodeTimeProcess implements ActionListener {
 private WFNodeTimer timer;

  public WFNodeTimeProcess(WFNodeTimer t) {
    timer = t;
  }

  public synchronized void actionPerformed(ActionEvent evt) {
    timer.itIsTime();
  }  
}
