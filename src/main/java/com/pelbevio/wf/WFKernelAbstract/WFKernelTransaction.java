/*
 * Abstract NDCTransaction subclass whose two constructors forward to the matching superclass
 * constructors.
 */
package com.pelbevio.wf.WFKernelAbstract;

import ndc.business.NDCBusinessContext;
import ndc.business.NDCTransaction;

public abstract class WFKernelTransaction extends NDCTransaction {
	
	public WFKernelTransaction() {
		super();
	}
	
	
	public WFKernelTransaction(NDCBusinessContext context) {
		super(context);
	}
}
