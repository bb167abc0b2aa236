package com.pelbevio.communication;

/**
 * Data object for one service call: a request id, a service name, a service type, and arrays of
 * type arguments and arguments. The fields are public and the arrays are stored as given, without
 * copying. asXML hands all five values to RequestBuilder to produce the NDCRequest text.
 */
public class Request {

    public String requestId ;
    public String service;
    public String serviceType;
    public String[] typeArgs;
    public String[] args;



    public Request(String reqId, String servicename, String stype, String[] tArgs, String[] arguments) {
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

    /**
     * method() and method(String) are aliases for service, so both names read and write the same
     * field.
     */
    public String method() {return service(); }


    public String[] typeArgs() {
        return typeArgs;
    }

    public String[] args() {
        return args;
    }

    public void requestId(String obj) {  requestId = obj; }

    public void service(String obj) { service = obj; }

    public void serviceType(String obj) { serviceType = obj; }

    public void method(String method) {service(method);}

    public void typeArgs(String[] obj) { typeArgs = obj; }

    public void args(String[] obj) { args = obj; }


    /**
     * Both arrays must be non-null, because build loops over their lengths. A new builder is made
     * on each call.
     */
    public String asXML() {
        RequestBuilder rb = new RequestBuilder(requestId(),service(),serviceType(),typeArgs(),args());
        return rb.build();
    }


}
