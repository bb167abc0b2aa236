/*
 * Holds one attachment's file name, content type and bytes; MailMessage fills it when reading a
 * mail and reads it back when building a mail part.
 */
package com.pelbevio.mail;

public class MailAttachment
  {    
    String fileName;
    String contentType;
    byte[] data;
    
    public MailAttachment()
      {  
      }

//gets
    public String fileName()
      {
        return fileName;
      }

    public String contentType()
      {
        return contentType;
      }

    public byte[] data()
      {
        return data;
      }
    
//sets
    public void fileName(String value)
      {
        fileName = value;
      }  
      
    public void contentType(String value)
      {
        contentType = value;
      }    
      
    /**
     * Keeps the given array itself, so later changes to that array show in this attachment.
     */
    public void data(byte[] value)
      {
        data = value;
      }  
        
  } // end of class MailAttachment
