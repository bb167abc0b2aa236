/*
 * Adds nothing to the inherited parser; call parseXMLString before getHashtable, which is null
 * until then.
 */
package com.pelbevio.wf.WFXML;

import com.pelbevio.xml.XMLToHashtable;

public class WFHashtableFromXML extends XMLToHashtable {
    public WFHashtableFromXML(String s) {
	super(s);
    }

    public WFHashtableFromXML() {
	super();
    }
}
