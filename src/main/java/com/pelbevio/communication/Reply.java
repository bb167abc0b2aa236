package com.pelbevio.communication;

/**
 * Holds the four strings of a reply: request id, reply id, error description and result. The
 * getters are public while the setters are protected, so only subclasses and this package can
 * change a Reply after it is built.
 */
public class Reply {

    protected String requestId;
    protected String replyId;
    protected String errorDescription;
    protected String result;


    /**
     * The argument order is request id, reply id, error description, then result. ReplyParser and
     * BinReplyParser pass them in this order.
     */
    public Reply(String req, String repId, String err, String rep) {
        requestId = req;
        replyId = repId;
        errorDescription = err;
        result = rep;
    }


    public String requestId() {
        return requestId;
    }

    public String replyId() {
        return replyId;
    }

    public String errorDescription() {
        return errorDescription;
    }

    public String result() {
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

}
