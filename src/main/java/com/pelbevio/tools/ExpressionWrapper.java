/*
 * Bundles a TOPLink Expression with an order number, a ligator string and an areNotAllEmpty flag;
 * ExpressionHashtable keys wrappers by that order.
 */
package com.pelbevio.tools;

import TOPLink.Public.Expressions.Expression;

public class ExpressionWrapper {
	public Expression expression;
	public boolean	 areNotAllEmpty;	
	public String	 ligator;
	public Integer	 order;
	
	
	public ExpressionWrapper( Integer order, Expression expression, boolean areNotAllEmpty, String ligator ) { 
		this.expression		   = expression;
		this.areNotAllEmpty	   = areNotAllEmpty;
		this.ligator		   = ligator;
		// A null order becomes 0, which ExpressionHashtable.put treats as not to be stored.
		if( order == null ) order= new Integer(0);
		this.order= order;
	}

	public ExpressionWrapper( Integer order, Expression expression, String comparandum, String ligator ) { 
		String[] comparandi= new String[1];
		comparandi[0]= comparandum;
		this.expression		   = expression;
		// The flag comes from TopLinkTools.areNotAllEmpty applied to a one-element array holding
		// the single comparandum.
		this.areNotAllEmpty	   = TopLinkTools.areNotAllEmpty( comparandi );
		this.ligator		   = ligator;
		if( order == null ) order= new Integer(0);
		this.order= order;
	}
	
	public Expression expression(){
		return( expression );
	}
	
	public boolean areNotAllEmpty(){
		return( areNotAllEmpty );
	}
	
	public String ligator(){
		return( ligator );
	}
	
	public Integer order(){
		return( order );
	}
	
	public void expression(Expression value) {
		expression = value;
	}
	
	public void areNotAllEmpty(boolean value) {
		areNotAllEmpty = value;
	}
	
	public void ligator(String value) {
		ligator = value;
	}

	/**
	 * Unlike the constructors, this setter keeps a null order, and ExpressionHashtable.put would
	 * then throw NullPointerException from intValue().
	 */
	public void order(Integer value) {
		order = value;
	}
}
