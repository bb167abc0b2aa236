/*
 * Polls one node-class inbox on a schedule and hands each read to the coordinator. start asks the
 * node class for the next read time and arms a new Timer with this object's listener. When it
 * fires, itIsTime goes through the coordinator's synchronized startEmailReading back into
 * startEmailReading, which fetches over POP3 and reports a new, absent or unreadable message.
 * itIsTime then calls start again to arm the next Timer, until the inbox stops reading.
 */
package com.pelbevio.wf.WFProcesses;

import com.pelbevio.tools.DateTools;
import com.pelbevio.tools.Timer;
import com.pelbevio.wf.WFKernelKernel.WFEmailInbox;
import com.pelbevio.wf.WFKernelKernel.WFNodeClass;
import com.pelbevio.wf.WFMail.WFReadEmailMessage;

public class WFEmailReaderTimer {
  protected  WFTrajectCoordinator coordinator;
  protected  WFEmailReaderTimeProcess emailReaderTimeProcess;
  protected  Timer timerProcess;
  protected  WFNodeClass nodeClass;
  protected   WFEmailInbox inbox;

  public WFEmailReaderTimer(WFTrajectCoordinator c,WFNodeClass n,WFEmailInbox i){ 
    coordinator = c;
    nodeClass = n;
    inbox = i;
  }
  
  public void start(){
    if (inbox.isReading()){
      emailReaderTimeProcess = new WFEmailReaderTimeProcess(this);
      long timerDelay;  
      java.sql.Timestamp deadline = nodeClass.nextEmailInboxRead(inbox);
      timerDelay = DateTools.millisecondsUntil(DateTools.getCalendar(deadline));
      // A read time already past gives a negative delay, so it is clamped to zero and the read
      // fires at once.
      if(timerDelay<1) timerDelay = 0;
      timerProcess = new Timer(timerDelay, emailReaderTimeProcess);
      timerProcess.start();
    };
  }
  
  public void stop(){
    if (timerProcess != null) timerProcess.stop();
  }

  public void startEmailReading(){
    WFReadEmailMessage reader = new WFReadEmailMessage();
    reader.pop3Host(inbox.pop3server());
    reader.pop3Password(inbox.password());
    reader.pop3User(inbox.username());
    reader.hashtableInBody(true);
    // A failed read is reported, but the newMessage check below still runs.
    if (!reader.read()) coordinator.cannotReadMessage(this);
    if(reader.newMessage()){
      coordinator.newMessage(this,reader);
    } else {
         coordinator.noMessage(this);
    };
  }

  public void itIsTime(){
    if (inbox.isReading()){
      coordinator.startEmailReading(this);
      // schedule the next read of this inbox
      this.start();
    };
  }
 
}
