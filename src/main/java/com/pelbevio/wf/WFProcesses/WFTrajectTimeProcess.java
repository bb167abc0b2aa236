/*
 * Forwards each action event the timer fires to the WFTrajectTimer's itIsTime, synchronized on
 * this listener.
 */
package com.pelbevio.wf.WFProcesses;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WFTrajectTimeProcess implements ActionListener {
 private WFTrajectTimer timer;

  public WFTrajectTimeProcess(WFTrajectTimer t) {
    timer = t;
  }

  public synchronized void actionPerformed(ActionEvent evt) {
    timer.itIsTime();
  }  
}
