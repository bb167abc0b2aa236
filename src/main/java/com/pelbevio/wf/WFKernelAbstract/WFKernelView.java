/*
 * Abstract NDCBusinessView subclass whose two constructors forward to the matching superclass
 * constructors.
 */
package com.pelbevio.wf.WFKernelAbstract;

import ndc.business.NDCBusinessContext;
import ndc.business.NDCBusinessView;

public abstract class WFKernelView extends NDCBusinessView {
	
	public WFKernelView() {
		super();
	}
	
	
	public WFKernelView(NDCBusinessContext context) {
		super(context);
	}
}
