package com.pelbevio.wf.WFExecuting;

import com.pelbevio.wf.WFKernelKernel.WFEmailInbox;
import com.pelbevio.wf.WFKernelKernel.WFNode;
import com.pelbevio.wf.WFKernelKernel.WFNodeClass;

import java.sql.Timestamp;
import java.util.Hashtable;

public class WFExecutor {
	/** Default WFExecutor provides hooks for actions to execute */


	/** The action has stopped the time */
 	public void actionStopTime(WFNode currentNode, String context) {
		// Stopping the time goes through the stop hook, the same as actionStop.
		this.stop(currentNode, context);
	}	
	

	/** The action has started the time */
	public void actionStartTime(WFNode currentNode, String context) {
		this.start(currentNode, context);
	}


	public void actionStartup(WFNode currentNode, String context) {
		this.start(currentNode, context);
	}
	
	
	/** Hook for other actions; does nothing by default */
	public void actionInterupt(WFNode currentNode, String action) {
	}
	
	
	public void actionRestore(WFNode currentNode, String context) {
		// Restoring is handled as a startup, so overriding actionStartup also changes restore.
		this.actionStartup(currentNode, context);
	}
	
	
	public void actionStop(WFNode currentNode, String context) {
		this.stop(currentNode, context);
	}
	
	
	public void acceptMessage(WFNode receivingNode, WFNode sendingNode) {
 	 	return;
	}
	
	
	public void acceptCustomMessage(WFNode receivingNode, WFNode sendingNode) {
 	 	return;
	}		
	
			
 	public void sendMessageTo(WFNode currentNode, String receivingNodeName) {
 		currentNode.sendMessageTo(receivingNodeName);
 	}
 	
 	public void sendMessageTo(WFNode currentNode, String receivingNodeName, String messageName) {
 		currentNode.sendMessageTo(receivingNodeName, messageName);
 	}
 	
 	
	public void acceptEmail(WFNode receivingNode, Hashtable details, String subject, String content) {
		return;
	}
	
	
	public Timestamp nextEmailInboxRead(WFNodeClass nodeClass, WFEmailInbox inbox) {
		// The next read time is now plus readInterval, so overriding readInterval is enough to
		// change the schedule.
		return new Timestamp(System.currentTimeMillis() + readInterval());
	}	
	
	
	/** Override this method to increase or decrease your interval */
	public long readInterval() {
		// Value is in milliseconds.
		return 60000; // every minute
	}
	
	
 	/** Hook for starting; does nothing by default */
	public void start(WFNode currentNode, String context) {
		return;
	}
	
	
 	/** Hook for stopping; does nothing by default */
	public void stop(WFNode currentNode, String context) {
		return;
	}
	
	
	/** If setInactiveAtStopTime() returns true the current node must be set to 'inactive' */ 
	public boolean setInactiveAtStopTime(WFNode currentNode, String context) {
		// The default true makes the node inactive at stop time; subclasses return false to keep
		// it active.
		return true;
	}	
	
}
