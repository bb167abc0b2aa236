/*
 * Forwards each action event the timer fires to the WFEmailReaderTimer's itIsTime, synchronized on
 * this listener.
 */
package com.pelbevio.wf.WFProcesses;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WFEmailReaderTimeProcess implements ActionListener {
 private WFEmailReaderTimer timer;

  public WFEmailReaderTimeProcess(WFEmailReaderTimer t) {
    timer = t;
  }

  public synchronized void actionPerformed(ActionEvent evt) {
    timer.itIsTime();
  }  
}
