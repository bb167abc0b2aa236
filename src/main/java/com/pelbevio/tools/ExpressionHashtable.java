/*
 * Stores ExpressionWrappers keyed by their order, ignoring any whose order is zero or less.
 */
package com.pelbevio.tools;

import java.util.Hashtable;

public class ExpressionHashtable extends Hashtable {
	public void put( ExpressionWrapper expW ) {
		if( expW.order().intValue() > 0 ) {
			put( expW.order(), expW );
		}
	}
}
