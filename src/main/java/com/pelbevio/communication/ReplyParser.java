package com.pelbevio.communication;

import com.pelbevio.xml.XMLParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads an NDCReply XML string through the inherited parse and copies four child values into
 * fields. Those values are RequestId, ReplyId, ErrorDescription and Result. getReply then wraps
 * them in a Reply. parseXMLString must run before getReply, or the Reply carries the fields'
 * current values, which start as null.
 */
public class ReplyParser extends XMLParser {

    protected String requestId;
    protected String replyId;
    protected String errorDescription;
    protected String result;


    protected String requestId() {
        return requestId;
    }

    protected String replyId() {
        return replyId;
    }

    protected String errorDescription() {
        return errorDescription;
    }

    protected String result() {
        return result;
    }

    protected void result(String s) {
        result = s;
    }

    protected  void replyId(String s) {
        replyId = s;
    }

    protected void errorDescription(String s) {
        errorDescription = s;
    }

    protected void requestId(String s) {
        requestId = s;
    }


    /**
     * Only the root's direct children are searched. If parse returns null, the method returns
     * early and leaves every field as it was.
     */
    public  void parseXMLString(){
        Document doc = parse();
        if (doc == null) {return;}
        Element root = doc.getDocumentElement();

        NodeList nodelist = root.getChildNodes();

        requestId( getTagValue( nodelist , "RequestId" ) );
        replyId( getTagValue( nodelist , "ReplyId" ) );
        errorDescription( getTagValue( nodelist , "ErrorDescription" ) );
        result( getTagValue( nodelist , "Result" ) );
    }


    /**
     * Each call builds a new Reply from the fields as they stand now.
     */
    public Reply getReply() {
        return new Reply(requestId(),replyId(),errorDescription(),result());
    }


}
