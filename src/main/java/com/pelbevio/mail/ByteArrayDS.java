package com.pelbevio.mail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

/**
 * This class represents a message part (attachment) as byte array.<br>
 * 
 * The constructor takes the data as a byte array and the content type of the message part.<br>
 */
public class ByteArrayDS implements DataSource
  {
/** Holds the data of the message part. */    
    private byte[] data;
/** Holds the content type of the message part. */    
    private String contentType;
    
/**  
 * This class takes a byte array holding the message part data, and the content type.<br>
 * 
 * @param data byte[]
 * @param contentType String
 */
    public ByteArrayDS(byte[] data, String contentType) 
      {
        // The array is kept by reference, not copied, so later changes by the caller show up in
        // every stream handed out.
        this.data = data;
        this.contentType = contentType;
      }
      
/**  
 * Method returns a byte array input stream of the message data.<br>
 * 
 * @return InputStream 
 */      
    public InputStream getInputStream() throws IOException 
      {
          // A null array gives an IOException here rather than failing later inside the stream.
          if(data == null) throw new IOException("No data available.");
          // Each call returns a fresh stream starting at byte 0, so the content can be read more
          // than once.
          return new ByteArrayInputStream(data);
      }
      
/**  
 * Method not supported<br>
 * 
 * @return OutputStream 
 */
    public OutputStream getOutputStream() throws IOException 
      {
          // This source is read-only; any attempt to write through it fails.
          throw new IOException("Datasorce doesn't support writing.");
      }
      
/**  
 * Method returns the content type of the message part.<br>
 * 
 * @return String 
 */
    public String getContentType() 
      {
          return contentType;
      }
      
/**  
 * Method returns a dummy name for the message part.<br>
 * 
 * @return String 
 */
    public String getName() 
      {
          // The name is a fixed literal and never reflects the attachment's file name.
          return "ByteArrayDataSource";
      }

/**  
 * Method returns the content of an input stream as byte array.<br>
 * 
 * @param is InputStream
 * @return byte[] 
 */
    public static synchronized byte[] InputStreamToArray(InputStream is) throws IOException
      {
        int in;
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        // Reads one byte at a time until -1 and leaves the stream open; the caller still owns it
        // and must close it.
        while ((in = is.read ()) != (-1))
          os.write (in);

        return os.toByteArray();
      }      
      
  } // --- end of class ByteArrayDS
