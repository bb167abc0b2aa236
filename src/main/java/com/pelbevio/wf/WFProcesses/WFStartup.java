/*
 * Starts the workflow engine as an XML server. In main, the first argument picks the log: NONE
 * gives Log a null stream, SCREEN leaves it unchanged, and anything else is opened as a file. The
 * second argument sets the port, which defaults to 8004. The coordinator loads the trajects before
 * the server starts. cleanUpBeforeStop force-stops every loaded traject.
 */
package com.pelbevio.wf.WFProcesses;

import com.pelbevio.tools.Log;
import com.pelbevio.wf.WFKernelKernel.WFTraject;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import ndc.xml.NDCXMLServer;

public class WFStartup extends NDCXMLServer {
 public WFTrajectCoordinator coord;

 protected int acceptPriority() {
  return 10;
 }

 public static void main(String args[]) {
   if (args.length>0){
     if (args[0].equals("NONE")) {
       Log.out(new Log(null));
     } else if (!args[0].equals("SCREEN")) {
       try {
         Log.out(new Log(new PrintStream(new FileOutputStream(args[0]))));
       } catch (Exception e) {
         // If the log file cannot be opened, the error is printed and the current Log stays in
         // place.
         System.out.println(e);
       };
     };
   };
   WFStartup s = new WFStartup();
   // Integer.parseInt throws NumberFormatException on a non-numeric port argument.
   if (args.length>1) s.port(Integer.parseInt(args[1]));
   else  s.port(8004);
   s.startworkflow();
   Log.out().println("Send QUIT on port:"+s.port()+" to stop workflow");
   s.startServer();
 }

 protected void initializeSessionManager() {}

 protected void initializeServices() {}

 public void cleanUpBeforeStop() {
  ArrayList ts;
  // A forced stop unregisters its traject from loadedTrajects, so walk a copy.
  ts = new ArrayList(coord.loadedTrajects());
  for (int i=0;i<ts.size();i++){
    WFTraject traject = (WFTraject)ts.get(i);
    coord.forceStopTraject(traject);
    Log.out().println("Stopped traject:"+traject.trajectID());
  };
 }

 public void startworkflow() {
  coord = new WFTrajectCoordinator();
  coord.readTrajects();
 }

}
