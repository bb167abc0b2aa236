package com.pelbevio.xml;

import java.util.Hashtable;

import org.w3c.dom.Element;

/**
 * This creates an XML document from a hashtable.
 * keys and values are taken from the hasthtable and turned into
 * instances between a root tag. The instances have a label of the key
 * and the values as its contents.
 */

public class XMLFromHashtable extends XMLBuilder {

    /**
     * Keys and values must be Strings: build() casts both and would throw ClassCastException
     * otherwise.
     */
    protected Hashtable hashtable;

    /**
     * @return the root name of the xml document
     */
    public static String rootname() {
	return "Dictionary";
    }

    /**
     * constructor
     * @param h the hathtable to be turned into xml
     */
    public XMLFromHashtable(Hashtable h) { 
	super();
	hashtable=h;
    }

    /**
     * returns the hashtable to be used
     * @return the hashtable
     */
    protected Hashtable hashtable() {
	return hashtable;
    }

    /**
     * sets the hashtable to be used
     * @param h the hathtable
     */
    protected void hashtable(Hashtable h) {
	hashtable=h;
    }


    /**
     * builds the xml based on the hastbtable.
     * This method implements the abstract build() method
     * and overrides it.
     * @return the xml document
     */
    public String build() {
	Element root;
	Object [] keyarray;
	int i;
	createDocument();
	// The root name matches XMLToHashtable.rootname(), though the reader does not check it.
	root=makeRoot(XMLFromHashtable.rootname());
	// Keys come out in Hashtable order, so element order in the output is not fixed. Each key is
	// used as an element name and must be a valid XML name.
	keyarray=hashtable().keySet().toArray();
	for (i=0;i<keyarray.length;i++) {
	    // A null value cannot be stored in a Hashtable, so the null branch of addLabelAndText is
	    // not reached from here.
	    addLabelAndText(root,(String) keyarray[i],(String) hashtable().get(keyarray[i]));
	}
	return docToString();
    }

}
