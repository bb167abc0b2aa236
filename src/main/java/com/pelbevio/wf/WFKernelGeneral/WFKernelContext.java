/*
 * Business context for the "WFKernel" subsystem. It names WFKernelSatelliteManager as its one
 * satellite manager class and NDCTOPLinkDataManager as its data manager class.
 * initializeDataManager takes the manager the superclass builds and hands it this context's
 * toplinkProject().
 */
package com.pelbevio.wf.WFKernelGeneral;

import java.util.ArrayList;

import ndc.business.NDCBaseDataManager;
import ndc.business.NDCBusinessContext;
import ndc.business.NDCBusinessContextCoordinator;
import ndc.business.NDCObject;
import ndc.business.NDCTOPLinkDataManager;

public class WFKernelContext extends NDCBusinessContext {
	
	
	public WFKernelContext() {
		super();
	}
	
	public WFKernelContext(NDCBusinessContextCoordinator coord) {
		super(coord);
	}
	
	
	/**
	 * Returns the name of the subsystem.
	 */
	public java.lang.String getBusinessSymbol() {
		return "WFKernel";
	}
	 
	
	/**
	 * @return List of satellite manager class names.
	 */
	public java.util.ArrayList satelliteManagerClasses() {
		ArrayList list = new ArrayList();
		
		list.add("com.pelbevio.wf.WFKernelGeneral.WFKernelSatelliteManager");
		
		return list;	    
	}
	
	
	/**
	 * @return Class of the DataManager.
	 */
	 public Class dataManagerClass() {
	    return NDCObject.resolveClass("ndc.business.NDCTOPLinkDataManager");
	}
	
	public String toString() {
		return this.getClass().getName();
	}
	
	
	public NDCBaseDataManager initializeDataManager() {
 		// The cast that follows assumes the manager is an NDCTOPLinkDataManager, the class
 		// dataManagerClass names.
 		NDCBaseDataManager dataMgr = super.initializeDataManager();
		((NDCTOPLinkDataManager) dataMgr).toplinkProject(toplinkProject());    	
		return dataMgr;
	}
	
	/**
	 * Reports the inherited smtpSender() value as the SMTP server.
	 */
	public String smtpServer() {
		return smtpSender();
	}	
	

	/**
	 * Empty by default.
	 */
	public void makeProperties() {
	}
}
