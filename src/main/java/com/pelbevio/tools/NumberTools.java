/*
 * Divides and rounds via double arithmetic: roundUp(7, 2) gives 4, roundDown(-7, 2) gives -4.
 */
package com.pelbevio.tools;

public class NumberTools{
    public static int roundUp(int number,int dividedBy){
        double temp = Math.ceil((double)number / dividedBy);
        return (int)temp;
    }

    public static int roundDown(int number,int dividedBy){
        double temp = Math.floor((double)number / dividedBy);
        return (int)temp;
    }

}
