package com.pelbevio.wf.WFMail;

import com.pelbevio.tools.Log;

class Waker implements Runnable {
  ReaderMonitor monitor;
  
  public Waker(ReaderMonitor m) { 
    monitor = m;
  }
  
  /**
   * Interrupted when the reader finishes in time. After a full sleep, it sets finished before
   * stopping the reader, so the waiting caller is released first.
   */
  public void run() {
    try {
      Thread.currentThread().sleep(WFReadEmailMessage.inboxReadingTimeout());
     
      // als er een timeout is draait je de flag "finished" om zodat je uit de wachtlus komt 
      // van de thread die de waker opstart
      // zodat de timeout-melding in de calling thread kan worden afgehandeld
      Log.out().println("Inbox reading timeout!");
      monitor.setFinished();
      monitor.stopReader();
    }
    catch (InterruptedException e) {}
  }
   
}
