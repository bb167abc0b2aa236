package com.pelbevio.xml;

import com.pelbevio.tools.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * In order to read out a XML string, this class provides:
 * <ul>
 * <li> parse the given xml string with some error handling
 * <li> return value of a tag
 * <li> return a NodeList
 * <li> return the value of a tag inside a NodeList
 * </ul>
 */
public abstract class XMLParser {
    protected String xmlString;

    /**
     * resolves every external entity to empty content,
     * so that parsing never reads external files or urls
     */
    private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
	// Any DTD or external entity reference resolves to empty text, so parsing never opens another
	// file or URL.
	public InputSource resolveEntity(String publicId, String systemId) {
	    return new InputSource(new StringReader(""));
	}
    };

    /**
     * contains the string to be parsed
     * @return the string
     */
    public String xmlString() {
	return xmlString;
    }

    /**
     * sets the xml string to be parsed
     * @param f the xml as a string
     */
    public void xmlString(String f) {
	xmlString=f;
    }

    /**
     * constructor
     */
    public XMLParser() {
    }

    /**
     * this method should obviously be overriden in a subclass.
     * It's here to make clear what this class pretends to do.
     * It should give the xml as a whole to the parser
     */
    public abstract void parseXMLString();
    
    /**
     * calls the parser to parse the string
     * @return the document after the parse
     */
    protected Document parse() {
	// Every failure is logged with the input and yields null, so callers must check for null
	// instead of catching.
	try {
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
	    // A null xmlString leads to an exception that is not caught here.
	    Document document = builder.parse(new InputSource(new StringReader(xmlString())));
	    return document;
	} catch (SAXException e) {
	    Log.out().println("Cannot parse xml: "+e.getMessage());
	    Log.out().println("This is the xml i tried to parse:");
	    Log.out().println(xmlString());
	} catch (IOException e) {
	    Log.out().println(e);
	    Log.out().println(xmlString());
	} 
	catch (ParserConfigurationException e) {
	    Log.out().println(e.getMessage());
	    Log.out().println(xmlString());
	}
	return null;
    }

    /**
     * calls the parser to parse the contents of the file
     * @param filename the file to be parsed
     * @return the parsed document
     */
    protected  Document parse(String filename) {
	try {
	    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	    DocumentBuilder builder = factory.newDocumentBuilder();
	    builder.setEntityResolver(NO_EXTERNAL_ENTITIES);
	    // The stream is closed after parsing.
	    try (FileInputStream f=new FileInputStream(filename)) {
		Document document = builder.parse(f);
		return document;
	    }
	} catch (SAXException e) {
	    System.out.println("Cannot parse xml :"+e.getMessage());
	} catch (IOException e) {
	    System.out.println(e);
	} catch (ParserConfigurationException e) {
	    System.out.println(e.getMessage());
	}
	return null;
    }

    /**
     * returns the value of the some tag. Normally a tag looks like
     * &lt;nodeName&gt;someContent&lt;/nodeName&gt;.
     * In order to get the contents of the tag a string nodeName
     * has to be provided as an argument.
     * @wf.todo if a tag is encountered that contains a tag (i.e. a thre),
     * this method fails. Tags within tags are not taken into account at the moment
     * @param l contains the toplevel nodes to be scanned
     * @param nodeName the node name
     * @return the value
     */
    protected String getTagValue(NodeList l, String nodeName) {
	// Returns the text of the first matching node that has children; empty matches are skipped,
	// and with no match the result is null.
	String value=null;
	if (l == null) return null;
	for (int i=0;i<l.getLength();i++) {
	    Node n=l.item(i);
	    if (n.getNodeName().equals(nodeName)) {
		NodeList nl=n.getChildNodes();
		if (nl.getLength()== 0) {
		    continue;
		}
		// Only the first child is read: for <a>x<b/>y</a> the result is "x"; if the first child is
		// an element the value is null.
		Node theNode=nl.item(0);
		value=theNode.getNodeValue();
		break;
	    }
	}
	return value;
    }

    /**
     * returns the value of the some tag. Normally a tag looks like
     * &lt;nodeName&gt;someContent&lt;/nodeName&gt;.
     * the element contains the tag name. The result will be a string containing
     * a part of someContent (multiline in some cases).
     * @wf.todo if a tag is encountered that contains a tag (i.e. a thre),
     * this method fails. Tags within tags are not taken into account at the moment
     * @param e the element
     * @return the value
     */
    protected String getTagValue(Element e) {
	if (e == null) return null;
	NodeList nl=e.getChildNodes();
	if (nl.getLength()== 0) {
	    return null;
	}
	Node theNode=nl.item(0);
	String value=theNode.getNodeValue();
	return value;
    }

    /**
     * returns the value of the some tag.
     * Normally a tag looks like
     * &lt;nodeName&gt;someContent&lt;/nodeName&gt;.
     * In order to get the contents of the tag a string
     * nodeName has to be provided as an argument.
     * @wf.todo if a tag is encountered that contains a tag (i.e. a thre),
     * this method fails. Tags within tags are not taken into account at the moment
     * @param l contains the toplevel nodes to be scanned
     * @param tagname the node name
     * @return the node
     */
    protected Element getTag(NodeList l, String tagname) {
	if (l == null) return null;
	for (int i=0;i<l.getLength();i++) {
	    Node n=l.item(i);
	    if (n.getNodeName().equals(tagname)) {
		return (Element) n;
	    }
	}
	return null;
    }

    /**
     * returns the the node of some tag. Normally a tag looks like
     * &lt;nodeName&gt;someContent&lt;/nodeName&gt;.
     * In order to get the contents of the tag a string nodeName
     * has to be provided as an argument.
     * @param l the element
     * @param childTag tag of the child
     * @return the nodelist of the child element
     **/
    protected NodeList getChildrenOfSubTag(Element l,String childTag) {
	if (l==null) {
	    return null;
	}
	// Searches all descendants, not just direct children, and uses the first match in document
	// order.
	NodeList list=l.getElementsByTagName(childTag);
	if (list.getLength()>0) {
	    return list.item(0).getChildNodes();
	}
	return null;
    }

    protected void printNodeList(NodeList l) {
      for(int i=0;i<l.getLength();i++) {
        Node n=l.item(i);
        System.out.println(n.getNodeValue());
      }
    }

    /**
     * returns the values of all tags with some name.
     * @param l the nodelist to be scanned
     * @param tagName the tag name
     * @return the values
     */
    protected String[] valueList(NodeList l,String tagName) {
	ArrayList valueList = new ArrayList();
	// Unlike getTagValue, an empty element gives "" here, so the array has one entry per matching
	// element in order.
	for (int i=0;i<l.getLength();i++) {
	    Node n=l.item(i);
	    if (n.getNodeName().equals(tagName)) {
		NodeList children=n.getChildNodes();
		if (children.getLength()>0) {
		    valueList.add(children.item(0).getNodeValue());
		} else {
		    valueList.add("");
		}
	    }
	}
	String [] values=new String[valueList.size()];
	for (int i=0;i<valueList.size();i++) {
	    values[i]=(String) valueList.get(i);
	}
	return values;
    }

    /**
     * searches for child elements with some tag in it.
     * @param element in which child elements to be searched
     * @param tag the child element's tag name
     * @return an Arraylist containing the matching nodes
     * @see getTagValue(element) to get the text content of a child node.
     */
    protected ArrayList getChildrenWithTag(Element element, String tag) {
	// Only direct children are compared, and a null element throws NullPointerException.
	NodeList children=element.getChildNodes();
	ArrayList result=new ArrayList();
	for (int i=0;i<children.getLength();i++) {
	    Node n=children.item(i);
	    if (n.getNodeName().equals(tag)) {
		result.add(n);
	    }
	}
	return result;
    }

    /**
     * save the xmlstring to a file
     * @param filenaam the path of the file
     */
    public void saveToFile(String filenaam) {
	try {
	    FileOutputStream f=new FileOutputStream(filenaam);
	    PrintWriter p = new PrintWriter(f,false);
	    // The raw xmlString is written, not a parsed document; errors are only logged.
	    p.print(xmlString());
	    p.close();
	    f.close();
	} catch (Exception e) {
	    Log.out().println("Kan file niet aanmaken:"+e.getMessage());
	}
    }
}
