package com.pelbevio.mail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import java.util.Base64;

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

    // Create a DataSource from a byte array, stored Base64-encoded
    public ByteArrayDataSource(byte[] data, String type) 
      {
        // Unlike the other constructors, this one stores the Base64 text of the input, not the raw
        // bytes, so getInputStream returns encoded bytes. For example, 3 input bytes become 4
        // stored characters.
        this.data = Base64.getMimeEncoder().encodeToString(data).getBytes();
        contentType = type;
      }
      
    public ByteArrayDataSource(String fname, String type) 
      {
    	contentType = type;
        name = fname;
        try 
         {
        	// This stream is never closed here, and a missing file leaves data null without
        	// throwing.
        	FileInputStream is = new FileInputStream(fname);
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
