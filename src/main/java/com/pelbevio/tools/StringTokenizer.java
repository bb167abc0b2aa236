/*
 * Splits a string on a whole delimiter string, unlike java.util.StringTokenizer, which treats each
 * character as a delimiter and skips empty tokens. Adjacent or leading delimiters yield empty
 * tokens, a trailing delimiter yields none, and nextToken returns "" once the input is used up.
 */
package com.pelbevio.tools;

public class StringTokenizer {
	protected String stringToParse;
	protected String delimiter;
	protected int position= 0;
	
	public StringTokenizer( String sToParse, String d ) {
		stringToParse = sToParse;
		delimiter     = d;
	}
	
	public boolean hasMoreTokens() {
		return( stringToParse.length() > position );
	}
	
	public String nextToken() {
		String token;
		int indexOfDelimiter;
		
		if( hasMoreTokens() ) {
			indexOfDelimiter= stringToParse.indexOf( delimiter,position);
			if( indexOfDelimiter != -1 ) {				
				token= stringToParse.substring( position, indexOfDelimiter);
				position+= token.length() + delimiter.length();
			} else {
				token= stringToParse.substring( position, stringToParse.length());
				position= stringToParse.length();
			}
			return( token );
		} else {
			return( "" );
		}
	}
	
	public int countTokens(){
		int pos= 0;
		int number= 0;
		// Scans from index 0 each time, ignoring position, and steps one character past each hit:
		// "1,,3" counts 3, "a," counts 1.
		while( pos >= 0 && pos < stringToParse.length() ){
			number++;
			pos= stringToParse.indexOf(delimiter, pos);
			if( pos >= 0 ) pos++;
		}
		return number;
	}
}
