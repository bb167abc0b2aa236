package com.pelbevio.wf.WFKernelGeneral;

import ndc.business.NDCBusinessModel;

public class WFKernelBusinessModel extends NDCBusinessModel {
	
	public WFKernelBusinessModel() {
		
	}

	/**
	 * Name of the default context class.
	 */
	public static String defaultContextClass() {
		// Unqualified class name; it must match the context class of this package.
		return "WFKernelContext";
	}
}
