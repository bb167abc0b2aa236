package com.pelbevio.wf.WFMail;

import com.pelbevio.tools.DateTools;

/**
 * Runs a WFReadEmailMessage in its own thread, with a Waker that ends the wait after
 * inboxReadingTimeout.
 */
class ReaderMonitor implements Runnable {
  
  // bevat de functionaliteit om een WFReadEmailMessage object 
  // te starten en te monitoren
  // zodat er voor een gedefineerde periode gewacht kan worden op een mail
  // voordat monitor de controle weer in handen krijgt
  
  private WFReadEmailMessage reader;
  private Thread wakerThread;
  private Thread readerThread;
  private volatile boolean finished;
  private boolean result;
  
  public ReaderMonitor(WFReadEmailMessage m) {
    finished = false;
    result = false;
    reader = m;
  }
  
  public void run() {
    startWaker();
    readerThread = new Thread(reader);
    readerThread.start();
    
    while (!reader.finishedReading()) DateTools.wait(3);  // er is wel iets aan de hand (wachten bij inbox... bvb)
    // Reached only when the reader itself finished. A timeout sets finished without result, so
    // readResult returns false.
    result = true;
    setFinished();
    stopWaker();
  }
  
  public boolean isFinished() {
    return finished;
  }
  
  /**
   * The thread argument is not used. The call polls every 3 units until finished.
   */
  public boolean readResult(Thread thread) { 
    // net zolang de mail gelezen wordt zullen de calling threads wachten (maximaal 5 mins)
    while (!isFinished()) DateTools.wait(3);
    return result;
  }
  
  synchronized public void setFinished() {
    finished = true;
  }
  
  /**
   * Closing the POP connection first lets a reader blocked on the connection return. Errors are
   * ignored.
   */
  public void stopReader() {
    try {reader.stopPop();} catch (Exception e) {}
    readerThread.interrupt();
  }
  
  private void startWaker() {
    wakerThread = new Thread(new Waker(this));
    wakerThread.start();
  }
  
  private void stopWaker() {
    wakerThread.interrupt();
  }
  
  
  
}
