package com.pelbevio.xml;

import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * In order to read out a XML string, this class provides some
 * convenience methods to read it.
 */
public class XMLToHashtable extends XMLParser {

    protected Hashtable hashtable;

    /**
     * @return the root name of the xml document
     */
    public static String rootname() {
	return "Dictionary";
    }

    /**
     * constructor
     */
    public XMLToHashtable() {
	super();
    }

    /**
     * constructor
     * @param s the xml string as a contructor
     */
    public XMLToHashtable(String s) { 
	super();
	xmlString(s);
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
     * @param h the hashtable
     */
    protected void hashtable(Hashtable h) {
	hashtable=h;
    }
    /**
     * starts the parse of the xml string.
     * The unparsed xml string must be supplied in the constructor
     */
    public void parseXMLString() {
	Document doc;
	Element root;
	String key,value;
	NodeList nodelist;
	Node n;
	int i;

	// A fresh table is set before parsing, so a failed parse leaves an empty table rather than an
	// earlier result.
	hashtable(new Hashtable());
	doc=this.parse();
	if (doc==null){return;}
	root=doc.getDocumentElement();
	// Child nodes include whitespace text nodes, named "#text"; their value is the whitespace, so
	// such an entry can appear in the table.
	nodelist=root.getChildNodes();
	for (i=0;i<nodelist.getLength();i++) {
	    n=nodelist.item(i);
	    key=n.getNodeName();
	    // The lookup is by name, so repeated tags all map to the first one's value, and an empty
	    // element gives no entry.
	    value=getTagValue(nodelist,key);
	    if ( value != null ) {
		hashtable().put(key,value);
	    }
	}
    }

    /**
     * returns the Hashtable containing the parsed String
     * @return a hashtable containing the values
     */
    public Hashtable getHashtable() {
	return hashtable();
    }
}
