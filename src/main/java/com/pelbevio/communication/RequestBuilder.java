package com.pelbevio.communication;

import com.pelbevio.tools.StringTools;
import com.pelbevio.xml.XMLBuilder;

import org.w3c.dom.Element;

/**
 * Renders request fields as an NDCRequest XML string. The root gets RequestId, Service and
 * ServiceType text elements, then a TypeArguments wrapper and an Arguments wrapper. Each wrapper
 * holds one child per array element, named TypeArgument or Argument. The finished text goes
 * through StringTools.cleanup before it is returned. RequestParser reads this layout back.
 */
public class RequestBuilder extends XMLBuilder {

    public String requestId ;
    public String service;
    public String serviceType;
    public String[] typeArgs;
    public String[] args;



    public RequestBuilder(String reqId, String servicename, String stype, String[] tArgs, String[] arguments) {
        requestId = reqId;
        service = servicename;
        serviceType = stype;
        typeArgs = tArgs;
        args = arguments;
    }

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

    public String build() {
        // builds the NDCRequest XML document
        createDocument();
        Element root = makeRoot("NDCRequest");
        addLabelAndText(root, "RequestId", requestId());
        addLabelAndText(root, "Service", service());
        addLabelAndText(root, "ServiceType", serviceType());
        Element typeArguments = makeChild(root, "TypeArguments");
        // Array order is kept. For example, typeArgs {"int","String"} yields two TypeArgument
        // children in that order. An empty array leaves an empty wrapper, and a null array throws
        // NullPointerException here.
        for (int i = 0; i < typeArgs().length; i++) {
            addLabelAndText(typeArguments, "TypeArgument", typeArgs()[i]);
        }
        Element arguments = makeChild(root, "Arguments");
        for (int i = 0; i < args().length; i++) {
            addLabelAndText(arguments, "Argument", args()[i]);
        }
        // This builder, unlike ReplyBuilder, applies cleanup to the serialized document.
        return StringTools.cleanup(docToString());
    }



}
