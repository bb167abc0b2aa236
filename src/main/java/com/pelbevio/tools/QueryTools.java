/*
 * Pulls ordered parameter names out of a query string and lowercases first characters.
 * parseQueryOrderBy maps each name found after prefix to its 1-based position. It reads the name's
 * first character at offset 7 from the match and the rest up to the next '='.
 */
package com.pelbevio.tools;

import java.util.Hashtable;

public class QueryTools {
	
	
	public static Hashtable parseQueryOrderBy(String query, String prefix){
		int startIndex=0;
		int endIndex=0;
		int order=1;
		String parameter=new String();
		Hashtable parameters=new Hashtable();

		// With prefix "orderBy", "orderByName=x&orderByDate=y" gives name→1 and date→2; a repeated
		// name keeps the later position.
		startIndex=query.indexOf(prefix,startIndex);
		while(startIndex!=-1){
			endIndex=query.indexOf("=",startIndex);
			if(endIndex!=-1) {
				char firstChar = query.charAt(startIndex+7);
				parameter=query.substring(startIndex+8,endIndex);
				StringBuffer newParameter= new StringBuffer();
				newParameter.append(Character.toLowerCase( firstChar));
				newParameter.append(parameter);

				parameters.put(newParameter.toString(), new Integer(order));
				order++;
			} else {
				// no '=' left: searching on from -1 would restart at the beginning
				break;
			}
			startIndex=endIndex;
			startIndex=query.indexOf(prefix,startIndex);
		}
		return parameters;
	}
	
	
	public static String makeFirstCharLowerCase(String original){
		// An empty string throws StringIndexOutOfBoundsException here.
		char firstChar = original.charAt(0);
    	String end=original.substring(1);
    	StringBuffer newString= new StringBuffer();
    	newString.append(Character.toLowerCase( firstChar));
    	newString.append(end);
    	return newString.toString();
	}
}
