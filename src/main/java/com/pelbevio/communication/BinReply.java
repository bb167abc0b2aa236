/*
 * Extends Reply with a byte array payload that is set after construction and starts as null.
 */
package com.pelbevio.communication;

public class BinReply extends Reply {

    protected byte[] data;


    public BinReply(String req, String repId, String err, String rep) {
        super(req,repId,err,rep);
    }


    public byte[] data() {
        return data;
    }

    public void data(byte[] s) {
        data = s;
    }
    
    
    
}
