/*
 * Compares values and matches strings: equality and ordering on two Comparables of exactly the
 * same class, inclusive ranges, %-wildcard matching and delimiter-list membership, plus
 * comma-joining of string lists. Each two-value comparison first requires identical getClass()
 * results and throws a RuntimeException otherwise, so an Integer is not compared with a Long. like
 * and in split their pattern through ParseTools and this package's StringTokenizer.
 */
package com.pelbevio.tools;

import java.util.ArrayList;

public class CompareTools {
	
	// comparator methods
	public static boolean equal( Comparable obj1, Comparable obj2) {
		int index= 0;

		if( !obj1.getClass().equals(obj2.getClass())) throw new RuntimeException("Objecten zijn van verschillend type");
		if( obj1.getClass().getName().equals("java.lang.String")){
			String str1= (String) obj1;
			String str2= (String) obj2;
			String compareString1= str1.toUpperCase();
			String compareString2= str2.toUpperCase();
			
			// Strings are compared upper-cased: "abc" vs "ABC" gives index 0 and equal lengths, so
			// true; "abcd" vs "ab" also gives index 0 but lengths 4 and 2, so false.
			index= compareString1.indexOf( compareString2 ); 
			
			// Equal only when the whole of both strings match, case-insensitively.
			if( index != 0 || compareString1.length() != compareString2.length() ){
				return( false );
			} else {
				return( true );
			}
		} else {
			return( obj1.equals(obj2) );
		}
	}

	public static boolean notEqual( Comparable obj1, Comparable obj2 ) {
		if( !obj1.getClass().equals(obj2.getClass()))
			throw new RuntimeException("Objecten zijn van verschillend type");
		// Unlike equal, strings go through plain equals here, so notEqual("a", "A") is true.
		return( ! obj1.equals(obj2) );
	}
	
	public static boolean greaterThan( Comparable obj1, Comparable obj2 ) {
		if( !obj1.getClass().equals(obj2.getClass()))
			throw new RuntimeException("Objecten zijn van verschillend type");
		return( obj1.compareTo( obj2 ) > 0 );
	}

	public static boolean greaterThanEqual( Comparable obj1, Comparable obj2 ) {
		if( !obj1.getClass().equals(obj2.getClass()))
			throw new RuntimeException("Objecten zijn van verschillend type");
		return( obj1.compareTo( obj2 ) >= 0 );
	}
	
	public static boolean lessThan( Comparable obj1, Comparable obj2 ) {
		if( !obj1.getClass().equals(obj2.getClass()))
			throw new RuntimeException("Objecten zijn van verschillend type");
		return( obj1.compareTo( obj2 ) < 0 );
	}

	public static boolean lessThanEqual( Comparable obj1, Comparable obj2 ) {
		if( !obj1.getClass().equals(obj2.getClass()))
			throw new RuntimeException("Objecten zijn van verschillend type");
		return( obj1.compareTo( obj2 ) <= 0 );
	}

	/**
	 * Inclusive at both ends, and all three values must share one class: between(5, 1, 5) is true,
	 * between(6, 1, 5) is false.
	 */
	public static boolean between( Comparable obj1, Comparable obj2, Comparable obj3 ) {
		boolean okMore= greaterThanEqual( obj1, obj2 );
		boolean okLess= lessThanEqual( obj1, obj3 );
		return( okMore && okLess );
	} 

	/**
	 * The % signs split str2 into pieces that must appear in order, case-insensitively. The match
	 * is not anchored, so like("Hello World", "h%wor") and like("xabcx", "abc") are both true, and
	 * an empty pattern matches anything.
	 */
	public static boolean like( String str1, String str2 ) {
		String[] subStrings= (String[]) ParseTools.parseStringToArray( str2, "%", ParseTools.STRING_ARRAY );
		int index= 0;
		String compareString= str1.toUpperCase();
		for( int i= 0; i < subStrings.length; i++ ) {
			if( !subStrings[i].equals("") ) {
				// Searching from the end of the previous hit keeps the pieces in order and apart.
				index= compareString.indexOf( subStrings[i].toUpperCase(), index );
				if( index == -1 ) 
					return( false );
				index+= subStrings[i].toUpperCase().length();
			}
		}
		return( true );
	}
	
	/**
	 * Exact, case-sensitive match against the split list, with no trimming: in("b", "a,b", ",") is
	 * true but in("b", "a, b", ",") is false.
	 */
	public static boolean in( String str1, String strArray, String delimiter ) {
		boolean found= false;
		String[] listOfStrings= (String[]) ParseTools.parseStringToArray( strArray, delimiter, ParseTools.STRING_ARRAY );
		for( int i= 0; i < listOfStrings.length && !found; i++ ) {
			if( listOfStrings[i].equals(str1) )
				return( true );
		}
		return( false );
	}
	
	public static String arrayListToCommaSeparated(ArrayList strings){
		StringBuffer result= new StringBuffer();
		String temp;
		
		for(int i=0; i<strings.size(); i++) {
			temp= (String) strings.get(i);
			result.append(temp);
			result.append(",");
		}
		// Drops the trailing comma. When the buffer holds at most one character (an empty list, or
		// a single empty string), a single space is returned instead.
		if(result.length()>1) {
			return(result.substring(0, result.length()-1)); 
		} else {
			return(new String(" "));
		}
	}

	public static String arrayToCommaSeparated(Object[] strings){
		StringBuffer result= new StringBuffer();
		String temp;
		
		for(int i=0; i<strings.length; i++) {
			temp= (String) strings[i];
			result.append(temp);
			result.append(",");
		}
		if(result.length()>1) {
			return(result.substring(0, result.length()-1)); 
		} else {
			return(new String(" "));
		}
	}
}
