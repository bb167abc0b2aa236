/*
 * Inherited build() writes each String key and value as a child element under a Dictionary root.
 */
package com.pelbevio.wf.WFXML;

import com.pelbevio.xml.XMLFromHashtable;

import java.util.Hashtable;

public class WFHashtableToXML  extends XMLFromHashtable {

    public WFHashtableToXML(Hashtable h) {
	super(h);
    }
}
