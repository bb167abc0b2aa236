/*
 * Converts strings to int, long, Integer or Long with fixed fallbacks: null and the empty string
 * give 0, and any text the parser rejects gives -1.
 */
package com.pelbevio.tools;

public class CastTools {	
	public static int toInt( String value	) {
		int retVal= 0;
		if( value == null) return 0;
		if( value.equals("")) return 0;
		try {
			// No trimming happens, so " 5" or "12x" fall into the catch and return -1, the same
			// value the input "-1" parses to.
			retVal= Integer.parseInt( value );
		} catch( Exception ex ) {
            retVal= -1;
        }
        return( retVal );
	}
    	
    public static long toLong( String value	) {
        long retVal= 0;
		if( value == null) return 0;
		if( value.equals("")) return 0;
		try {
			retVal= Long.parseLong( value );
        } catch( Exception ex ) {
            retVal= -1;
        }
        return( retVal );
    }
    
    public static Integer newInteger( String value ) {
		if( value == null) return new Integer(0);
		if( value.equals("")) return new Integer(0);
		try {
			return( new Integer( value ) );
		} catch( Exception ex ) {
            return( new Integer(-1) );
        }
    }
    
    public static Long newLong( String value ) {
		if( value == null) return new Long(0);
		if( value.equals("")) return new Long(0);
		try {
			return( new Long( value ) );
		} catch( Exception ex ) {
            return( new Long(-1) );
        }
    }    
}
