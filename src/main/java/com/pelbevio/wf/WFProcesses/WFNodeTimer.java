package com.pelbevio.wf.WFProcesses;

import com.pelbevio.tools.DateTools;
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
    int timerDelay;
    java.sql.Timestamp deadline = starttime;
    // Narrowed to int, so very distant start times wrap around.
    timerDelay = (int)DateTools.millisecondsUntil(DateTools.getCalendar(deadline));
    // A start time now or in the past arms nothing; the method is never called for it.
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
      // A missing method makes executorMethod return null, so this throws NullPointerException,
      // which is not caught here.
      executorMethod().invoke(node);
    } catch (InvocationTargetException e) {
    } catch (IllegalAccessException i) {
    };
  }
  
  protected Method executorMethod() {
    try {
       // Only public no-argument methods, including inherited ones, are found by name.
       Method m = node.getClass().getMethod(method,new Class[] {});
       return m;
    } catch (NoSuchMethodException e) {
        return null;
    }   
  }

}
