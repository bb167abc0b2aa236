package com.pelbevio.communication;

import com.pelbevio.tools.Log;
import com.pelbevio.xml.XMLParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reverses RequestBuilder. It parses an NDCRequest string and reads the RequestId, Service and
 * ServiceType values from the root's children. It then collects the TypeArgument values under
 * TypeArguments and the Argument values under Arguments into arrays. getRequest wraps the current
 * field values in a Request, so it should follow a parseXMLString call.
 */
public class RequestParser extends XMLParser {

    public String requestId ;
    public String service;
    public String serviceType;
    public String[] typeArgs;
    public String[] args;



    public String requestId() {
        return requestId;
    }

    public String service() {
        return service;
    }

    public String serviceType() {return serviceType; }


    public String[] typeArgs() {
        return typeArgs;
    }

    public String[] args() {
        return args;
    }

    public void requestId(String obj) {  requestId = obj; }

    public void service(String obj) { service = obj; }

    public void serviceType(String obj) { serviceType = obj; }

    public void typeArgs(String[] obj) { typeArgs = obj; }

    public void args(String[] obj) { args = obj; }


    /**
     * If parse returns null, the method returns silently and keeps the previous field values.
     */
    public  void parseXMLString() throws RuntimeException {
        // parses an NDCRequest XML document; logs the input on failure
        try {
        Document doc = parse();
        if (doc == null) {
            return;
        }
        Element root = doc.getDocumentElement();

        NodeList nodelist = root.getChildNodes();

        requestId( getTagValue( nodelist , "RequestId" ) );
        service( getTagValue( nodelist , "Service" ) );
        serviceType( getTagValue( nodelist , "ServiceType" ) );

        // The wrappers are found under the root first, and then only the named child elements are
        // collected from them.
        NodeList lt =  getChildrenOfSubTag(root,"TypeArguments") ;
        typeArgs( valueList(lt,"TypeArgument") );

        NodeList la = getChildrenOfSubTag(root,"Arguments") ;
        args( valueList(la ,"Argument") );
        } catch (RuntimeException e) {
            Log.out().println(e);
            Log.out().println(xmlString());
            throw e;
        }
    }


    public Request getRequest() {
        return new Request(requestId(),service(),serviceType(),typeArgs(),args());
    }


}
