/*
 * Tracks the running trajects and drives the inbox polling they rely on. readTrajects loads each
 * stored traject that is not already registered. startTrajectFrom starts a WFEmailReaderTimer for
 * each inbox of each node's class. Those timers call back into startEmailReading, newMessage,
 * noMessage and cannotReadMessage. newMessage hands a message to the nodes whose inbox matches the
 * POP3 user, in every loaded traject that carries the message's trajectID. Stopping a traject
 * unregisters it and turns off reading for the inboxes its checks find unused.
 */
package com.pelbevio.wf.WFProcesses;

import com.pelbevio.tools.Log;
import com.pelbevio.wf.WFKernelGeneral.WFKernelContext;
import com.pelbevio.wf.WFKernelKernel.WFEmailInbox;
import com.pelbevio.wf.WFKernelKernel.WFNode;
import com.pelbevio.wf.WFKernelKernel.WFNodeClass;
import com.pelbevio.wf.WFKernelKernel.WFTraject;
import com.pelbevio.wf.WFMail.WFReadEmailMessage;

import java.util.ArrayList;
import java.util.Hashtable;

import ndc.business.NDCBusinessContextCoordinator;
import ndc.business.NDCBusinessModel;

public class WFTrajectCoordinator{
  /**
   * Registered trajects in load order. isRunning checks membership here with equals, so
   * readTrajects skips a traject already present.
   */
  public  ArrayList loadedTrajects = new ArrayList();
  public  ArrayList emailReaders = new ArrayList();
  public  WFKernelContext context;

  public ArrayList loadedTrajects() {
    return loadedTrajects;
  }
  
  /**
   * Does a linear scan. Several loaded trajects can share a trajectID, so all matches are
   * returned, and the list is empty if none match.
   */
  public ArrayList getTrajects(String trajectID) {
    ArrayList trajects = this.loadedTrajects();
    ArrayList result = new ArrayList();
    for (int i=0;i<trajects.size();i++){
      WFTraject traject = (WFTraject)trajects.get(i);
      if (traject.trajectID().equals(trajectID)){
        result.add(traject);
      };
    };
    return result;
  }
   
  /**
   * Builds the kernel context on first use: a fresh business-context coordinator, the context
   * added to it, then the data manager connected. Later calls reuse it.
   */
  public WFKernelContext context() {
    if (context == null) {
      NDCBusinessContextCoordinator coord = new NDCBusinessContextCoordinator();
      context = new WFKernelContext(coord);
      coord.contexts().add(context);
      context.dataManager().connect();
    }
    return context;
  }
  
  public void registerTraject(WFTraject traject){
    this.loadedTrajects().add(traject);
  }
 
  public void unregisterTraject(WFTraject traject){
    this.loadedTrajects().remove(traject);
  }

  public void readTrajects(){
    ArrayList trajects = NDCBusinessModel.allFor(this.context(),WFTraject.class);
    for (int i=0;i<trajects.size();i++){
      WFTraject traject = (WFTraject) trajects.get(i);
      if (!isRunning(traject)) this.loadTraject(traject);
    };
  }
  
  /**
   * The coordinator is set and the traject registered before load, so during load the traject can
   * reach this coordinator and isRunning already reports it.
   */
  public void loadTraject(WFTraject traject){
    traject.trajectCoordinator(this);
    this.registerTraject(traject);
    traject.load();
  }

  public void forceStopTraject(WFTraject traject){
    traject.forceStop();
  }

  public void startTrajectFrom(WFTraject traject){
    ArrayList nodes = traject.nodes();
    for (int i=0;i<nodes.size();i++){
      WFNode node = (WFNode)nodes.get(i);
      Log.out().println(node.name());
      Log.out().println(node.nodeClass().name());
      // Polling is started per node class, so nodes of one class share inboxes. The inner method
      // skips inboxes already reading.
      startEmailReaderProcess(node.nodeClass());
    };
  }

  protected void startEmailReaderProcess(WFNodeClass nodeClass) {
    ArrayList inboxes = nodeClass.emailInboxes();
    for (int j=0;j<inboxes.size();j++){
      WFEmailInbox inbox = (WFEmailInbox)inboxes.get(j);
      startEmailReaderProcess(nodeClass,inbox);
    };
  }

  protected void startEmailReaderProcess(WFNodeClass cl,WFEmailInbox inbox) {
    // This guard keeps an inbox from getting a second timer. setStartReading must come before
    // timer.start, because start only schedules while inbox.isReading() is true.
    if (!inbox.isReading()){
      inbox.setStartReading();
      WFEmailReaderTimer timer = new WFEmailReaderTimer(this,cl,inbox);
      inbox.timer(timer);
      timer.start();
    } 
  }

  public void stopFrom(WFTraject traject){
    this.stopTraject(traject);
  }

  public void forceStopFrom(WFTraject traject){
    ArrayList nodes = traject.nodes();
    // Unregistering first means the check below no longer counts this traject's own nodes as
    // keeping an inbox in use.
    this.unregisterTraject(traject);
    for (int i=0;i<nodes.size();i++){
      WFNode node = (WFNode)nodes.get(i);
      ArrayList inboxes = node.emailInboxes();
      for (int j=0;j<inboxes.size();j++){
        WFEmailInbox inbox = (WFEmailInbox)inboxes.get(j);
        ArrayList activeNodes = inbox.activeNodes();
        // keep the inbox reading while another loaded traject still uses it
        boolean stopInbox = true;
        for (int n=0;n<activeNodes.size();n++){
          WFNode aN = (WFNode)activeNodes.get(n);
          if (this.loadedTrajects().contains(aN.traject())){
            stopInbox = false;  
          };
        };
        if (stopInbox){
          // Once reading stops, the inbox timer's next firing skips the read and does not re-arm.
          inbox.setStopReading();
        };
      };
    };
  }

  protected boolean isRunning(WFTraject traject){
    return this.loadedTrajects().contains(traject);    
  }

  protected void stopTraject(WFTraject traject){
    ArrayList nodes = traject.nodes();
    for (int i=0;i<nodes.size();i++){
      WFNode node = (WFNode)nodes.get(i);
      ArrayList inboxes = node.emailInboxes();
      for (int j=0;j<inboxes.size();j++){
        WFEmailInbox inbox = (WFEmailInbox)inboxes.get(j);
        // An inbox stops only when it has no active nodes at all. Unlike forceStopFrom, active
        // nodes of any traject, this one included, keep it reading.
        if (inbox.activeNodes().size() == 0) {
          inbox.setStopReading();
        } 
      };
    };
    this.unregisterTraject(traject);
  }

  /**
   * Synchronized on the coordinator, so reads from all inbox timers run one at a time.
   */
  public synchronized void startEmailReading(WFEmailReaderTimer timer){
    timer.startEmailReading();
  }

  public void newMessage(WFEmailReaderTimer timer,WFReadEmailMessage reader){
    Hashtable hashtable = reader.hashtable();
    String trajectID = (String)hashtable.get("trajectID");
    if (trajectID==null) errorInMessage(timer,reader);
    ArrayList trajects = this.getTrajects(trajectID);
    // Each matching traject handles the message on its own. An exception in one is logged, and the
    // rest still receive the message.
    for (int t=0;t<trajects.size();t++){
      WFTraject traject = (WFTraject)trajects.get(t);
      try{
        // Nodes are chosen by the POP3 user name of the inbox that was just read.
        ArrayList nodesToAcceptMessage = traject.nodesWithInbox(reader.pop3User());
        if (nodesToAcceptMessage.size()==0){
          Log.out().println(new java.util.Date().toString()+" Message not expected for any node !");
          Log.out().println(reader.bodyText());
        };
        for (int i=0;i<nodesToAcceptMessage.size();i++){
          WFNode node = (WFNode)nodesToAcceptMessage.get(i);
          node.acceptEmail(reader.hashtable(),reader.subject(),reader.bodyText());
        };
      } catch (Exception e){
        Log.out().println(e);
      };
    };
  }

  public void noMessage(WFEmailReaderTimer timer){
  }

  public void cannotReadMessage(WFEmailReaderTimer timer){
    Log.out().println(new java.util.Date().toString()+" Error while reading inbox");
  }

public void errorInMessage(WFEmailReaderTimer timer,WFReadEmailMessage reader){
    Log.out().println(new java.util.Date().toString()+" Error in message content");
  }

}
