/*
 * Satellite manager named "WFKernel" whose update ignores every object change event it receives.
 */
package com.pelbevio.wf.WFKernelGeneral;

import ndc.business.NDCSatelliteManager;
import ndc.events.ObjectChangeEvent;

public class WFKernelSatelliteManager extends NDCSatelliteManager {
	
	/**
	 * Name of this satellite manager.
	 */
	public String name() {
		return "WFKernel";
	}
	
	
	public void update(ObjectChangeEvent anEvent) {
	}
}
