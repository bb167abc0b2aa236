/*
 * Splits a string on a delimiter with this package's StringTokenizer and converts each token
 * according to a result-type code, into an array or an ArrayList, optionally padded to a minimum
 * length. Numeric types turn empty tokens into 0 and parse the rest with the Integer, Long, Float
 * or Double constructors, so a token such as "x" or " 2" throws NumberFormatException. An unknown
 * result-type code throws a RuntimeException.
 */
package com.pelbevio.tools;

import java.util.ArrayList;

public class ParseTools {
	/**
	 * Result-type codes accepted by the parse methods.
	 */
	public final static int INT_ARRAY= 1;
	public final static int STRING_ARRAY= 2;
	public final static int LONG_ARRAY= 3;
    public final static int FLOAT_ARRAY= 4;
	public final static int DOUBLE_ARRAY= 5;
	
	public static int getNumberOfTokens( String stringToParse, String delimiter) {
		// Counts with StringTokenizer.countTokens, which scans from the start rather than
		// consuming tokens.
		StringTokenizer st= new StringTokenizer( stringToParse, delimiter);
		return( st.countTokens() );
	}

	public static Object[] parseStringToArray( String stringToParse, String delimiter, int resultType) {
		return( parseStringToArray( stringToParse, delimiter, resultType, true ));
	}
	
	/**
	 * Pads with 0 of the requested type, or "" for strings, up to minimumArraySize, and returns a
	 * longer result unchanged: "7;8" with ";", INT_ARRAY and minimum 4 gives [7, 8, 0, 0].
	 */
	public static Object[] parseStringToArray( String stringToParse, String delimiter, int resultType, boolean removeSpaces, int minimumArraySize ) {
		Object[] record= parseStringToArray( stringToParse, delimiter, resultType, removeSpaces );
		int i= 0;
		if( record.length < minimumArraySize ){
			// The padded result is a plain Object[], so unlike the unpadded one it cannot be cast
			// to Integer[] or String[].
			Object[] newRecord= new Object[minimumArraySize];
			for(i= 0; i < record.length; i++ ){
				newRecord[i]= record[i];
			}
			for(i= record.length; i < minimumArraySize; i++ ){
				if( resultType == ParseTools.INT_ARRAY ) {
					newRecord[i]= new Integer(0);
				} else if( resultType == ParseTools.LONG_ARRAY ) {
					newRecord[i]= new Long(0);
                } else if( resultType == ParseTools.FLOAT_ARRAY ) {
                    newRecord[i]= new Float(0);
                } else if( resultType == ParseTools.DOUBLE_ARRAY ) {
                    newRecord[i]= new Double(0);
                } else if( resultType == ParseTools.STRING_ARRAY ){
					newRecord[i]= new String("");
				}
			}
			return( newRecord );
		} else {
			return( record );
		}
	}

	public static Object[] parseStringToArray( String stringToParse, String delimiter, int resultType, boolean removeSpaces ) {
		// Adjacent or leading delimiters yield empty tokens and a trailing one yields none. With
		// INT_ARRAY, "1,,3" gives [1, 0, 3] and "1,2," gives [1, 2]; an empty input gives a
		// zero-length array.
		StringTokenizer st= new StringTokenizer( stringToParse, delimiter);
		ArrayList tokens= new ArrayList();
		Object[] result= new Object[0];
        int index;
		
		while( st.hasMoreTokens() ) {
			tokens.add( st.nextToken() );
		}
		
		if( resultType == INT_ARRAY ) {
			// The array's runtime type matches resultType, so callers may cast the unpadded result
			// to Integer[], Long[], Float[], Double[] or String[].
			result= new Integer[tokens.size()];
			index= 0;
			for( int i= 0; i < tokens.size(); i++ ) {
				if( ((String) tokens.get(i)).equals("") && !removeSpaces ) {
				}
				// The empty token maps to "0" before parsing because the constructor rejects the
				// empty string.
				result[index]= new Integer( ((String) tokens.get(i)).equals("")?"0":(String)tokens.get(i));
				index++;
			}
		} else if( resultType == LONG_ARRAY ) {
			result= new Long[tokens.size()];
			index= 0;
			for( int i= 0; i < tokens.size(); i++ ) {
				if( ((String) tokens.get(i)).equals("") && !removeSpaces ) {
				}
				result[index]= new Long( ((String) tokens.get(i)).equals("")?"0":(String)tokens.get(i));
				index++;
			}
		} else if( resultType == FLOAT_ARRAY ) {
			result= new Float[tokens.size()];
			index= 0;
			for( int i= 0; i < tokens.size(); i++ ) {
				if( ((String) tokens.get(i)).equals("") && !removeSpaces ) {
				}
				result[index]= new Float( ((String) tokens.get(i)).equals("")?"0":(String)tokens.get(i));
				index++;
			}
		} else if( resultType == DOUBLE_ARRAY ) {
			result= new Double[tokens.size()];
			index= 0;
			for( int i= 0; i < tokens.size(); i++ ) {
				if( ((String) tokens.get(i)).equals("") && !removeSpaces ) {
				}
				result[index]= new Double( ((String) tokens.get(i)).equals("")?"0":(String)tokens.get(i));
				index++;
			}
		} else if( resultType == STRING_ARRAY ) {
			result= new String[tokens.size()];
			index= 0;
			for( int i= 0; i < tokens.size(); i++ ) {
				if( ((String) tokens.get(i)).equals("") && !removeSpaces ) {
				}
				// Strings are kept as they are, empty ones included, with no trimming.
				result[index]= (String) tokens.get(i);
				index++;
			}
		} else {
			throw new RuntimeException("Het resultaat-type wordt niet ondersteund" );
		}
		return( result );
	}

    public static ArrayList parseStringtoArrayList( String stringToParse, String delimiter, int resultType) {
        return( parseStringtoArrayList( stringToParse, delimiter, resultType, true ));
    }
    
    /**
     * Same tokenizing and conversion as parseStringToArray, but the values go into an ArrayList
     * sized to the token count.
     */
    public static ArrayList parseStringtoArrayList( String stringToParse, String delimiter, int resultType, boolean removeSpaces) {
        StringTokenizer st= new StringTokenizer( stringToParse, delimiter);
        ArrayList tokens= new ArrayList();
        ArrayList result;
        int index;
        
        while( st.hasMoreTokens() ) {
            tokens.add( st.nextToken() );
        }
        result= new ArrayList(tokens.size());

        if( resultType == INT_ARRAY ) {
            index= 0;
            for( int i= 0; i < tokens.size(); i++ ) {
                if( ((String) tokens.get(i)).equals("") && !removeSpaces ) {
                }
                result.add( new Integer( ((String) tokens.get(i)).equals("")?"0":(String)tokens.get(i)));
            }
        } else if( resultType == LONG_ARRAY ) {
            index= 0;
            for( int i= 0; i < tokens.size(); i++ ) {
                if( ((String) tokens.get(i)).equals("") && !removeSpaces ) {
                }
                result.add( new Long( ((String) tokens.get(i)).equals("")?"0":(String)tokens.get(i)));
            }
        } else if( resultType == FLOAT_ARRAY ) {
            index= 0;
            for( int i= 0; i < tokens.size(); i++ ) {
                if( ((String) tokens.get(i)).equals("") && !removeSpaces ) {
                }
                result.add( new Float( ((String) tokens.get(i)).equals("")?"0":(String)tokens.get(i)));
            }
        } else if( resultType == DOUBLE_ARRAY ) {
            index= 0;
            for( int i= 0; i < tokens.size(); i++ ) {
                if( ((String) tokens.get(i)).equals("") && !removeSpaces ) {
                }
                result.add( new Double( ((String) tokens.get(i)).equals("")?"0":(String)tokens.get(i)));
            }
        } else if( resultType == STRING_ARRAY ) {
            index= 0;
            for( int i= 0; i < tokens.size(); i++ ) {
                if( ((String) tokens.get(i)).equals("") && !removeSpaces ) {
                }
                result.add( (String) tokens.get(i));
            }
        } else {
            throw new RuntimeException("Het resultaat-type wordt niet ondersteund" );
        }
        return( result );
    }
}
