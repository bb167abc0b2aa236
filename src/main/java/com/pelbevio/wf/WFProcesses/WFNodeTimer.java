/*
 * Runs a named public no-argument method on a workflow node at a set start time. start turns
 * starttime into a delay and arms a Timer whose listener calls itIsTime. itIsTime looks the method
 * up by reflection and invokes it, logging a missing method or a failure instead of throwing.
 * resetStartTime only changes the starttime field, which start reads when it next runs.
 */
package com.pelbevio.wf.WFProcesses;

import com.pelbevio.tools.DateTools;
import com.pelbevio.tools.Log;
import com.pelbevio.tools.Timer;
import com.pelbevio.wf.WFKernelKernel.WFNode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;

public class WFNodeTimer {
  protected  WFNode node;
  protected  WFNodeTimeProcess nodeTimeProcess;
  protected  Timer timerProcess;
  protected  String method;
  protected  Timestamp starttime;

  public WFNodeTimer(WFNode n,String m, Timestamp st){ 
    node = n;
    method = m;
    starttime = st;
  }

  public void resetStartTime(Timestamp t) {
    starttime = t;
  }

  public void start(){
    nodeTimeProcess = new WFNodeTimeProcess(this);
    long timerDelay = DateTools.millisecondsUntil(DateTools.getCalendar(starttime));
    // A start time now or already past (delay under one millisecond) schedules nothing, and
    // timerProcess keeps any earlier Timer.
    if(timerDelay<1) return;
    timerProcess = new Timer(timerDelay, nodeTimeProcess);
    timerProcess.start();
  }
  
  public void stop(){
    if (timerProcess != null) timerProcess.stop();
  }
  
  // invokes the configured no-argument method on the node
  public void itIsTime(){
    try {
      Method m = executorMethod();
      if (m == null) {
        Log.out().println("No public method " + method + " on " + node.getClass().getName());
        return;
      }
      m.invoke(node);
    } catch (InvocationTargetException e) {
      Log.out().println(method + " failed: " + e.getTargetException());
    } catch (IllegalAccessException i) {
      Log.out().println(method + " failed: " + i.getMessage());
    };
  }
  
  protected Method executorMethod() {
    try {
       // getMethod finds only public methods, inherited ones included, with an empty parameter
       // list.
       Method m = node.getClass().getMethod(method,new Class[] {});
       return m;
    } catch (NoSuchMethodException e) {
        return null;
    }   
  }

}
