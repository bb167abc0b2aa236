package com.pelbevio.wf.WFKernelKernel;

import com.pelbevio.wf.WFExecuting.WFExecutor;

import java.sql.Timestamp;
import java.util.ArrayList;

import ndc.business.NDCObject;

/**
 * The kind of a node: its inboxes and the executor that carries out its actions.
 */
public class WFNodeClass {
  public String name;
  public String executorClass;
  public ArrayList emailInboxes = new ArrayList();
  public WFExecutor executor;

  public String name() {return name;}

  public String executorClass() {return executorClass;}

  public ArrayList emailInboxes() {return emailInboxes;}

  public void name(String s) {name = s;}

  /**
   * @param s the name of a WFExecutor subclass
   */
  public void executorClass(String s) {executorClass = s;}

  /**
   * One instance of the executor class, WFExecutor when none is named.
   */
  public synchronized WFExecutor executor() {
    if (executor == null) {
      if (executorClass == null) {
        executor = new WFExecutor();
      } else {
        try {
          executor = (WFExecutor)NDCObject.resolveClass(executorClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
          throw new RuntimeException("Cannot make executor "+executorClass+": "+e);
        };
      };
    };
    return executor;
  }

  public Timestamp nextEmailInboxRead(WFEmailInbox inbox) {
    return this.executor().nextEmailInboxRead(this,inbox);
  }
}
