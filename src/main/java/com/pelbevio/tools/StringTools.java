/*
 * Static string helpers: null-safe filtering of digits and letters, character and substring
 * replacement, padding to a fixed width, number formatting, splitting names and filenames,
 * binary-to-hex conversion and building a 19-character key. Several methods build on one another:
 * the blank and quote removers delegate to removeChar, stringToHTML to the substring replaceBy,
 * which like filenameWithoutExtension relies on indexesOf, and parseLastName and parseFirstName
 * each pick one element of parseLastNameFirstName. cleanup and isDirty test the same character
 * ranges, and the class holds no state.
 */
package com.pelbevio.tools;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

public class StringTools {
	static public String nullToEmpty(String string) {
		if (string == null) {
			return ("");
		}
		else {
			return (string);
		}
	}
	
	/**
	 * Keeps only characters for which Character.isDigit holds, in their order, and gives "" for
	 * null: "AB-12 3" gives "123".
	 */
	static public String extractDigits(String original) {
		if (original == null) return "";
		
        StringBuffer result = new StringBuffer();

        for (int index = 0; index < original.length(); index++) {
        	if (Character.isDigit(original.charAt(index))) {
        		// digit so include it
            	result.append(original.charAt(index));        		
        	}
        }
		
		return result.toString();
	}
	
	
	/**
	 * Same scan as extractDigits but with Character.isLetter: "R2-D2 x" gives "RDx".
	 */
	static public String extractLetters(String original) {
		if (original == null) return "";
		
        StringBuffer result = new StringBuffer();

        for (int index = 0; index < original.length(); index++) {
        	if (Character.isLetter(original.charAt(index))) {
        		// letter so include it
            	result.append(original.charAt(index));        		
        	}
        }
		
		return result.toString();
	}	
	
	
	/**
	 * Drops only the plain space character, not tabs, then upper-cases: "ab c" gives "ABC".
	 */
	static public String removeBlanksConvertToUpperCase(String original) {
		return removeChar(original, ' ').toUpperCase();
	}
	
	
	/**
	 * Copies every character except c; unlike the extract methods it has no null check, so a null
	 * original throws.
	 */
	static public String removeChar(String original, char c) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < original.length(); i++) {
			if (original.charAt(i) != c) {
			    buffer.append(original.charAt(i));
			}	
		}
		return buffer.toString();
	} 	
	
	
	static public String cutAllSpaces(String original) {
		return removeChar(original, ' ');
	}
	
	
	static public String cutAllDoubleQuotes(String original) {
		return removeChar(original, '"');
	}
	
	
	/* Splits a full name at its last space-separated token. Element 0 holds the part before
	 * that token (empty if there is none), element 1 holds the token itself. */ 
	static public String[] parseLastNameFirstName(String name) {
		String[] names = new String[2];
		String temp = new String();
		
		// find the last token
		StringTokenizer st = new StringTokenizer(name, " ");
		// Leaves the last token in temp, or the empty string when the name has no tokens.
		while (st.hasMoreTokens()) {
			temp = st.nextToken(); 
		}
		// element 0 = part of the full name before the last token, without the separating space
		if (name.lastIndexOf(temp) > 1) {
			// The minus one drops the space before the last token, which lastIndexOf finds even
			// when the same text occurs earlier in the name.
			names[0] = name.substring(0, name.lastIndexOf(temp) -1);
		}
		else {
			names[0] = "";
		}
		// element 1 = last token of the full name
		names[1] = temp;
		
		return names;		
	}
	
	
	/**
	 * Returns element 0, the text before the last token: "Jan de Vries" gives "Jan de".
	 */
	static public String parseLastName(String name) {
		String[] names = parseLastNameFirstName(name);
		return names[0];
	}	
	
	
	/**
	 * Returns element 1, the last space-separated token: "Jan de Vries" gives "Vries".
	 */
	static public String parseFirstName(String name) {
		String[] names = parseLastNameFirstName(name);
		return names[1];
	}	
	
	
	/**
	 * A result of -1 from CastTools.toLong is taken as failure and original is returned as given.
	 * Otherwise the long cast cuts the product toward zero: "7" times 0.5 is 3.5, giving "3";
	 * "150" times 1.5 gives "225".
	 */
	static public String multiplyBy(String original, double multiplicator) {
		long lOriginal = 0;
		double temp = 0.0;
		long lResult = 0;		
		
		lOriginal = CastTools.toLong(original);
		if (lOriginal == -1) {
			return original;
		}
		temp = lOriginal * multiplicator;
		lResult = (long)temp;  
		return (new Long(lResult)).toString();
	}
	
	
	static public String replaceBy(String original, char toReplace, char replaceBy) {
	    return original.replace(toReplace, replaceBy);
	}
	
	
	/**
	 * Replaces non-overlapping hits from left to right. indexesOf also lists overlapping hits, so
	 * nextFreeIndex skips any hit starting inside the previous replacement, and
	 * incrementalDifference shifts later positions by the length change made so far. Example:
	 * "aaaa" with "aa" to "b" has hits 0, 1, 2; hit 0 gives "baa", hit 1 is skipped, hit 2 shifts
	 * by -1 to 1, giving "bb".
	 */
	static public String replaceBy(String original, String toReplace, String replaceBy) {
	    if (original == null) return new String();
	    
        StringBuffer result = new StringBuffer(original);
        int diff = replaceBy.length() - toReplace.length();
        ArrayList indexes = StringTools.indexesOf(original, toReplace);
        int incrementalDifference = 0;
        int nextFreeIndex = 0;
        Integer index = null;
        Integer newIndex = null;
	    for (int i = 0; i < indexes.size(); i++) {
	    	index = (Integer)indexes.get(i);	    	
	    	// a hit that overlaps the one replaced before it is left alone
	    	if (index.intValue() < nextFreeIndex) continue;
	    	nextFreeIndex = index.intValue() + toReplace.length();
	        newIndex = new Integer(index.intValue() + incrementalDifference);
            result.replace(newIndex.intValue(), newIndex.intValue() + toReplace.length(), replaceBy);
            incrementalDifference += diff;	    	
	    }	    
	    return result.toString();
	}

	
	/**
	 * Each search starts one past the previous hit, so overlapping matches are all listed as
	 * Integer objects: "aaa" and "aa" give [0, 1].
	 */
	static public ArrayList indexesOf(String original, String substring) {
		ArrayList indexes = new ArrayList();
		for (int index = original.indexOf(substring); index != -1; index = original.indexOf(substring, index + 1)) {
			indexes.add(new Integer(index));
		}
		return indexes;
	}

	
	/**
	 * Pads on the left up to availableLength; a longer original keeps its first availableLength
	 * characters. "42", 5, '0' gives "00042"; "123456", 4 gives "1234".
	 */
	static public String fillRightAligned(String original, int availableLength, char filler) {
		int numberOfFillers = availableLength - original.length();
		if (numberOfFillers < 0) {
			return original.substring(0, availableLength);
		}
		StringBuffer temp = new StringBuffer(availableLength);
		for (int i = 0; i < numberOfFillers; i++) {
			temp.append(filler);
		}
		temp.append(original);
		return temp.toString();
	}
	
	
	/**
	 * Pads on the right; a longer original keeps its last availableLength characters. "42", 5, '.'
	 * gives "42..."; "123456", 4 gives "3456".
	 */
	static public String fillLeftAligned(String original, int availableLength, char filler) {
		int numberOfFillers = availableLength - original.length();
		if (numberOfFillers < 0) {
			return original.substring(-numberOfFillers, original.length());
		}
		StringBuffer temp = new StringBuffer(availableLength);
		temp.append(original);
		for (int i = 0; i < numberOfFillers; i++) {
			temp.append(filler);
		}
		return temp.toString();
	}	

	
	/**
	 * Builds a DecimalFormat pattern of zeros with the point after integerDigits: 3 and 2 give
	 * "000.00", so 5.5 prints as "005.50" with the default locale's separator. A negative number
	 * gets one integer zero fewer, "00.00", so -5.5 gives "-05.50", and the pattern and result are
	 * logged. NaN passes neither test, so null is returned.
	 */
	static public String formatFloat(double number, int integerDigits, int fractionDigits) {
		
		String result = null;
		
		if (number >= 0) {
			char temp[] = new char[integerDigits + 1 + fractionDigits];
			Arrays.fill(temp,'0');
			temp[integerDigits] = '.'; 
			StringBuffer positivePattern = new StringBuffer(new String(temp));
			
			DecimalFormat posFormatter = new DecimalFormat(positivePattern.toString());
			result = posFormatter.format(number);
			
		} else if (number < 0) {
			char tempNegative[] = new char[integerDigits + fractionDigits];
			Arrays.fill(tempNegative,'0');
			tempNegative[integerDigits-1] = '.'; 
			StringBuffer negativePattern = new StringBuffer(new String(tempNegative));
		
			DecimalFormat negFormatter = new DecimalFormat(negativePattern.toString());
			result = negFormatter.format(number);
		
			String appPattern = negFormatter.toPattern();
			Log.out().println("Pattern : " + appPattern + ", result : "+result);

		}

		return result;
	} 	
    
     
	
    /**
     * trim drops leading and trailing characters up to the space code, so "  \t" counts as empty.
     */
    static public boolean isEmptyOrNull(String s) {
    	return (s == null || s.trim().equals(""));
    }	
	
    
    /**
     * Keeps only characters whose code lies in the listed ranges, which include printable ASCII 32
     * to 126. isDirty tests the same ranges, so it never reports a character in a string returned
     * here.
     */
    static public  String cleanup(String s) {
    	
    	StringBuffer result = new StringBuffer();
        for (int i=0; i < s.length(); i++) { 

    		int c = s.charAt(i);
    		    		
    		if (32 <= c && c <= 126 || c == 163 || 165 <= c && c <= 169 || c == 174 || c == 176 || 178 <= c && c <= 181 ||
    				188 <= c && c <= 214 || 216 <= c && c <= 254) {
    			result.append(s.charAt(i));
    		}
    	}
        
    	return result.toString();
    	
    }
    
    
    /**
     * Returns true at the first character outside the ranges that cleanup keeps, after logging its
     * code and position; an empty string gives false.
     */
    static public  boolean isDirty(String s) {    	
        for (int i=0; i < s.length(); i++) { 

    		int c = s.charAt(i);
    		    		
    		if ( ((32 <= c && c <= 126) || c == 163 || (165 <= c && c <= 169) || c == 174 || c == 176 || (178 <= c && c <= 181) ||
    				(188 <= c && c <= 214) || (216 <= c && c <= 254)) == false ) {
    			Log.out().println(String.valueOf(c)+" op positie:"+i);
    			return true;
    		}
    	}
        
    	return false;
    	
    }
    
	
	/**
	 * Takes groups of four binary digits from the right, where i -= 3 plus the loop's i-- steps
	 * four places, and the leftmost group may be shorter. Each group becomes one lower-case hex
	 * digit, and the digits collected right to left are reversed at the end. Example: "101101"
	 * gives "1101" (d) and "10" (2), collected as "d2" and returned as "2d".
	 */
	static public String binToHex(String s) {
		StringBuffer result = new StringBuffer();
		String byteToConvert;
		
		for(int i = s.length()-1; i >= 0; i--) {
			if( i >= 3) {
				byteToConvert = s.substring(i-3,i+1);
				i -= 3;
			} else {
				byteToConvert = s.substring(0,i+1);
				i = -1;
			}
			
			Integer dec = Integer.valueOf(byteToConvert,2);
		    result.append(Integer.toString(dec.intValue(),16));		    
	    }
	    
	    String resultToInverse = result.toString();
	    StringBuffer resultInversed = new StringBuffer();
	    
	    for(int i = resultToInverse.length()-1; i >= 0; i--) {
	    	resultInversed.append(resultToInverse.charAt(i));
	    }
		
		
		return resultInversed.toString();
	}
	
	/**
	 * Turns each "\n" into "<br>"; "\r", "<" and all other characters stay as they are.
	 */
	static public String stringToHTML(String original) {
	    return replaceBy(original, "\n", "<br>");
	    
	}	
	
	
	/**
	 * File.getName drops any directory part first, so "dir/report.tar.gz" gives "report.tar",
	 * while ".profile" gives "".
	 */
	static public String filenameWithoutExtension(String filename) {
		File file = new File(filename);
		String name = file.getName();
		ArrayList points = indexesOf(name, ".");
		// no "." means there is no extension to strip
		if (points.isEmpty()) {
			return name;
		}
		// assume that the last "." in the filename defines the beginning of the extension
		return name.substring(0, ((Integer)points.get(points.size() -1)).intValue());
	}
	
	
	/**
	 * Joins the last 3 characters of the local host's hash code, or of a random double when the
	 * host cannot be resolved, the last 9 digits of the current time in milliseconds and the last
	 * 7 characters of a random double, giving 19 characters.
	 */
	static public String uniqueString() {
		StringBuffer key = new StringBuffer(19);
		String host;
		try {
			host = String.valueOf(InetAddress.getLocalHost().hashCode());
		} 
		catch (UnknownHostException exception) {
			host = String.valueOf(Math.random());
		}
		key.append(host.substring(host.length() - 3));
		String time = String.valueOf(System.currentTimeMillis());
		key.append(time.substring(time.length() - 9));
		String rand = String.valueOf(Math.random());
		key.append(rand.substring(rand.length() - 7));
		return key.toString();
	}
		
}
