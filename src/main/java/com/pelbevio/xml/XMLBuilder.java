package com.pelbevio.xml;

import com.pelbevio.tools.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.crimson.tree.XmlDocument;
import org.apache.crimson.tree.XmlDocumentBuilder;
import org.w3c.dom.Element;

/**
 * In order to create XML output, this class provides:
 * <ul>
 * <li> create a document
 * <li> make a root
 * <li> make a child to the root
 * <li> add a label and text to the element
 * <li> convert the document to a string
 * </ul>
 */
public abstract class XMLBuilder {
    protected XmlDocument document;
    /**
     * Passed to XmlDocument.write on every conversion, so the declared encoding of the output
     * follows this value.
     */
    protected String encoding="ISO8859-1";

    /**
     * returns the document to work on
     * @return the document
     */
    protected XmlDocument document() {
	return document;
    }

    /**
     * returns the encoding to be used
     * @return the encoding
     */
    protected String encoding() {
	return encoding;
    }

    /**
     * sets the document to work on
     * @param doc the document
     */
    protected void document(XmlDocument doc) {
	document=doc;
    }

    /**
     * sets the encoding
     * @param en the encoding
     */
    public void setEncoding(String en) {
	encoding=en;
    }


    /**
     * should be implemented in a subclass.
     * It contains the logic tp creatge the XML document.
     * @return the xml document in string form
     */
    public abstract String build();

    /**
     * creates a new document
     * @return the document to work on
     */
    protected XmlDocument createDocument() {
	// Replaces any earlier document, so each build starts from an empty tree.
	XmlDocumentBuilder builder=new XmlDocumentBuilder();
	document(builder.createDocument());
	return document();
    }

    /**
     * creates a root element on the document
     * @param s the element name
     * @return the element created
     */
    protected Element makeRoot(String s) {
	Element e = document().createElement(s);
	// A DOM document holds one root element, so a second call on the same document fails in the
	// DOM.
	document().appendChild(e);
	return e;
    }

    /**
     * creates a child of the given element
     * @param e the parent
     * @param l the name of the new child element
     * @return the new child element
     */
    protected Element makeChild(Element e, String l) {
	Element te= document().createElement(l);
	e.appendChild(te);
	return te;
    }

    /**
     * creates a label named l under element e
     * and append the text to it
     * @param e the parent
     * @param l the label
     * @param text the text
     **/
    protected void addLabelAndText(Element e, String l, String text) {
	String value;

	// A null text becomes an empty element rather than a missing one, so the label is always
	// written.
	if ( text == null ) {
	    value="";
	} else {
	    value=text;
	}
	    Element labele=document().createElement(l);
	    e.appendChild(labele);
	    labele.appendChild(document().createTextNode(value));
    }


    /**
     * returns the document as a string
     * @return the string
     */
    protected String docToString() {
	// On a write failure the caller gets an empty string, not an exception, so "" must be treated
	// as a failed build.
	try {
	    StringWriter sw=new StringWriter(); 
	    XmlDocument xdoc=document(); 
	    xdoc.write(sw,encoding());
	    return sw.toString();
	} catch (IOException e) {
	    return "";
	}
    }

    /**
     * save the xmlstring to a file
     * @param filenaam the path of the file
     */
    protected boolean saveToFile(String filenaam) {
	// Any failure, including an unwritable path, is logged and reported as false; the file may
	// then be partly written.
	try {
	    FileOutputStream f=new FileOutputStream(filenaam);
	    // written in the encoding that the document's header declares
	    PrintWriter p = new PrintWriter(new OutputStreamWriter(f,encoding()),true);
	    StringWriter sw=new StringWriter(); 
	    XmlDocument xdoc=document(); 
	    xdoc.write(sw,encoding());
	    p.print(sw.toString());
	    p.close();
	    f.close();
	} catch (Exception e) {
	    Log.out().println("Kan xml file niet aanmaken:"+e.getMessage());
	    return false;
	}
	return true;
    }
}
