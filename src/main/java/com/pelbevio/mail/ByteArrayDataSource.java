package com.pelbevio.mail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.DataSource;

public class ByteArrayDataSource implements DataSource 
  {
    private byte[] data;
    private String contentType;
    /**
     * Only the file-name constructor replaces this default.
     */
    private String name = "dummy";

    // Create a DataSource from an input stream
    public ByteArrayDataSource(InputStream is, String type) 
      {
        contentType = type;
        try 
          {
            ByteArrayOutputStream os = new ByteArrayOutputStream();

            int ch;
            while ((ch = is.read()) != -1)
              // XXX - must be made more efficient by
              // doing buffered reads, rather than one byte reads
              os.write(ch);
            // If read fails, the exception is swallowed and data stays null, so the failure only
            // shows up as "no data" from getInputStream.
            data = os.toByteArray();
          } 
        catch (IOException ioex) 
          {
          }
      }

    // Create a DataSource from a byte array; the mail's transfer encoding is left to JavaMail
    public ByteArrayDataSource(byte[] data, String type) 
      {
        this.data = data;
        contentType = type;
      }
      
    public ByteArrayDataSource(String fname, String type) 
      {
    	contentType = type;
        name = fname;
        // The stream is closed here; a missing file leaves data null without throwing.
        try (FileInputStream is = new FileInputStream(fname))
         {
        	ByteArrayOutputStream os = new ByteArrayOutputStream();

            int ch;
            while ((ch = is.read()) != -1)
              // XXX - must be made more efficient by
              // doing buffered reads, rather than one byte reads
              os.write(ch);
            data = os.toByteArray();
         } 
         catch (IOException ioex) 
         {
          }
         }

    public InputStream getInputStream() throws IOException 
      {
          // Null means construction could not read its source.
          if (data == null)
            throw new IOException("no data");
          return new ByteArrayInputStream(data);
      }

    public OutputStream getOutputStream() throws IOException 
      {
          // Writing is not supported; callers get an IOException.
          throw new IOException("cannot do this");
      }

    public String getContentType() 
      {
          return contentType;
      }

    public String getName() 
      {
          return name;
      }
    
  } // end of class ByteArrayDataSource
