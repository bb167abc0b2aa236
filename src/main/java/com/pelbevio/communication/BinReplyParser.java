/*
 * Turns the four string fields parsed by ReplyParser into a BinReply whose byte data stays unset.
 */
package com.pelbevio.communication;

public class BinReplyParser extends ReplyParser {

    
    public BinReplyParser() {
        super();
    }

    public BinReply getBinReply() {
        return new BinReply(requestId(),replyId(),errorDescription(),result());
    }
}
