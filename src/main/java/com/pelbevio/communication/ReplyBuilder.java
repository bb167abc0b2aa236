package com.pelbevio.communication;

import com.pelbevio.xml.XMLBuilder;

import org.w3c.dom.Element;

/**
 * Serializes reply fields into an XML string with root NDCReply. The root gets four text children,
 * always in the order RequestId, ReplyId, ErrorDescription, Result. The element helpers and the
 * document come from XMLBuilder, and build calls createDocument before adding anything.
 */
public class ReplyBuilder extends XMLBuilder {

    protected String requestId;
    protected String replyId;
    protected String errorDescription;
    protected String result;

    public ReplyBuilder(String rid, String repId, String err, String res) {
        requestId = rid;
        replyId = repId;
        errorDescription = err;
        result = res;
    }


    /**
     * A successful reply uses this form: the error description becomes the empty string rather
     * than null.
     */
    public ReplyBuilder(String rid, String repId, String res) {
        requestId = rid;
        replyId = repId;
        errorDescription = "";
        result = res;
    }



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
     * For example, new ReplyBuilder("r1","p1","ok").build() gives NDCReply with RequestId r1,
     * ReplyId p1, an empty ErrorDescription and Result ok. Unlike RequestBuilder, the output is
     * not passed through StringTools.cleanup.
     */
    public  String build(){
        // builds the NDCReply XML document
        createDocument();
        Element root = makeRoot("NDCReply");
        addLabelAndText(root, "RequestId", requestId() );
        addLabelAndText(root, "ReplyId", replyId() );
        addLabelAndText(root, "ErrorDescription", errorDescription() );
        addLabelAndText(root, "Result", result() );
        return docToString();
    }


}
