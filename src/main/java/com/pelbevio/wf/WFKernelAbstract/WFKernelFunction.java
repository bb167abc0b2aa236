/*
 * Abstract NDCFunction subclass whose two constructors forward to the matching superclass
 * constructors.
 */
package com.pelbevio.wf.WFKernelAbstract;

import ndc.business.NDCBusinessContext;
import ndc.business.NDCFunction;

public abstract class WFKernelFunction extends NDCFunction {
	
	public WFKernelFunction() {
		super();
	}
	
	
	public WFKernelFunction(NDCBusinessContext context) {
		super(context);
	}
}
