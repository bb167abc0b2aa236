/*
 * Fills the request fields inherited from RequestParser from a parsed XML document. RequestId,
 * Service and ServiceType come from the root's children. TypeArgument values come from a
 * TypeArguments element and Argument values from an Arguments element. If Arguments has children
 * but no Argument values, the whole element is serialized to XML text and passed as the only
 * argument. Runtime errors are logged together with the source XML and rethrown.
 */
package com.pelbevio.communication;

import com.pelbevio.tools.Log;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.Serializer;
import org.apache.xml.serialize.SerializerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StructuredRequestParser extends RequestParser {
	
	public StructuredRequestParser() {
	}
	
	public void parseXMLString() throws RuntimeException {
		try {
		Document doc = parse();
		// A null document leaves every field untouched.
		if (doc == null) return;

		Element root = doc.getDocumentElement();
		NodeList nodelist = root.getChildNodes();
		requestId(getTagValue(nodelist,"RequestId"));
		service(getTagValue(nodelist,"Service"));
		serviceType(getTagValue(nodelist,"ServiceType"));
		NodeList lt = getChildrenOfSubTag(root, "TypeArguments");
		typeArgs(valueList(lt,"TypeArgument"));
		NodeList la = getChildrenOfSubTag(root, "Arguments");
		String[] list = valueList(la,"Argument");
		// If la has no child nodes, neither branch runs and args keeps its previous value.
		if ((la.getLength() > 0) && (list.length > 0)) {
			args(valueList(la,"Argument"));
		} else if ((la.getLength()>0) && (list.length == 0)) {
			// no plain argument values: pass the serialized Arguments element as the single argument
			try {
			Log.out().println("STRUCTURED REQUEST", 5);
			StringWriter sw = new StringWriter();
			Serializer ser = SerializerFactory.getSerializerFactory("xml").makeSerializer(sw, new OutputFormat());
			ser.asDOMSerializer().serialize(getTag(nodelist,"Arguments"));
			args(new String[]{sw.toString()});
			} catch (IOException e) {
				Log.out().println(e.getMessage());
			}
		}
		} catch (RuntimeException e) {
			Log.out().println(e);
			Log.out().println(xmlString());
			throw e;
		} 	
	}
}
