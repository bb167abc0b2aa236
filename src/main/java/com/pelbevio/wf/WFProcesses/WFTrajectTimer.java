/*
 * Runs a named public no-argument method on a traject at a set start time. start turns starttime
 * into a delay and arms a Timer whose listener calls itIsTime. itIsTime finds the method by
 * reflection and invokes it, logging a missing method or a thrown exception instead of passing it
 * on. resetStartTime only changes the field, which start reads when it next runs.
 */
package com.pelbevio.wf.WFProcesses;

import com.pelbevio.tools.DateTools;
import com.pelbevio.tools.Log;
import com.pelbevio.tools.Timer;
import com.pelbevio.wf.WFKernelKernel.WFTraject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;

public class WFTrajectTimer {
  protected  WFTraject traject;
  protected  WFTrajectTimeProcess trajectTimeProcess;
  protected  Timer timerProcess;
  protected  String method;
  protected  Timestamp starttime;

  public WFTrajectTimer(WFTraject n,String m, Timestamp st){ 
    traject = n;
    method = m;
    starttime = st;
  }

  public void resetStartTime(Timestamp t) {
    starttime = t;
  }

  public void start(){
    trajectTimeProcess = new WFTrajectTimeProcess(this);
    long timerDelay = DateTools.millisecondsUntil(DateTools.getCalendar(starttime));
    // A start time now or already past (delay under one millisecond) schedules nothing, and any
    // earlier Timer stays in timerProcess.
    if(timerDelay<1) return;
    timerProcess = new Timer(timerDelay, trajectTimeProcess);
    timerProcess.start();
  }
  
  public void stop(){
    if (timerProcess != null) {
      // Logged only when a Timer exists to stop.
      Log.out().println("trying to stop trajecttimer");
      timerProcess.stop();
    };
  }
  
  // invokes the configured no-argument method on the traject
  public void itIsTime(){
    try {
      Method m = executorMethod();
      if (m == null) {
        Log.out().println("No public method " + method + " on " + traject.getClass().getName());
        return;
      }
      m.invoke(traject);
    } catch (InvocationTargetException e) {
      Log.out().println(method + " failed: " + e.getTargetException());
    } catch (IllegalAccessException i) {
      Log.out().println(method + " failed: " + i.getMessage());
    };
  }
  
  protected Method executorMethod() {
    try {
       // getMethod matches only public methods, inherited ones included, that take no parameters.
       Method m = traject.getClass().getMethod(method,new Class[] {});
       return m;
    } catch (NoSuchMethodException e) {
        return null;
    }   
  }
}
